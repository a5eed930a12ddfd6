package app.ads;

import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;

/**
 * Audience Network callbacks for a banner slot: adds the view on success and passes failures to
 * the banner fallback.
 */
public final class FacebookBannerListener implements AdListener {

    public final LinearLayout layout;
    public final AdView adView;

    public FacebookBannerListener(LinearLayout layout, AdView adView) {
        this.layout = layout;
        this.adView = adView;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Network 2 marks Audience Network as the failed source so the fallback picks a different one.
        AdsManager.loadBannerFallback(2, layout);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The view joins the slot only after a load, so a failed slot stays empty for the
        // fallback.
        layout.addView(adView);
    }
}
