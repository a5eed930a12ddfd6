/*
 * Handles load results for a Unity banner in the banner format: once loaded, the BannerView it was
 * built with is added to layout. Clicks and leaving the app are ignored.
 */
package app.ads;

import android.widget.LinearLayout;

import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;

public final class BannerListener implements BannerView.IListener {

    public final LinearLayout layout;
    public final BannerView bannerView;

    public BannerListener(LinearLayout layout, BannerView bannerView) {
        this.layout = layout;
        this.bannerView = bannerView;
    }

    @Override
    public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {
        // Passing 3 marks Unity as the failed network, so the fallback never picks Unity again.
        AdsManager.loadBannerFallback(3, layout);
    }

    @Override
    public void onBannerLoaded(BannerView bannerAdView) {
        layout.addView(bannerView);
    }

    @Override
    public void onBannerClick(BannerView bannerAdView) {}

    @Override
    public void onBannerLeftApplication(BannerView bannerView) {}
}
