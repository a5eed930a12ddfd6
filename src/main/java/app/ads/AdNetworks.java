/*
 * Builds and loads ad views for AdsManager's slots and interstitials. Banner and native loaders go
 * through admob or facebook, which add the view to the given layout once it loads and otherwise
 * call fallback with their own network number and slot kind. Interstitials show AdsManager's
 * loading dialog, dismiss it and show the ad once it has loaded, and start the target screen when
 * the ad closes. A failed interstitial load passes the screen to
 * AdsManager.showInterstitialFallback instead.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

/**
 * The per-network loaders that AdsManager calls: AdMob (network 1), Audience Network (2) and
 * Unity Ads (3). A failed load hands the slot or the screen to AdsManager's fallback, naming its
 * own network so that the fallback never picks it again.
 */
public final class AdNetworks {

	// Slot kinds, which choose the fallback that a failed load hands the slot to.
	private static final int BANNER = 0, NATIVE = 1, NATIVE_BANNER = 2;

	/**
	 * Routes a failed load by slot kind; any kind other than BANNER or NATIVE, which here means
	 * NATIVE_BANNER, goes to the native-banner fallback.
	 */
	private static void fallback(int kind, int network, LinearLayout layout) {
		if (kind == BANNER)
			AdsManager.loadBannerFallback(network, layout);
		else if (kind == NATIVE)
			AdsManager.loadNativeFallback(network, layout);
		else
			AdsManager.loadNativeBannerFallback(network, layout);
	}

	private static void admob(final LinearLayout layout, AdSize size, String key, final int kind) {
		// The unit id is looked up in the admob section of AdsManager's config under the given
		// key, for example native_id for the medium-rectangle native slot.
		final AdView adView = new AdView(layout.getContext(), size, AdsManager.config.optJSONObject("admob").optString(key));
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				// The view joins the slot only after a successful load, so a failed slot keeps
				// nothing from this network.
				layout.addView(adView);
			}

			@Override
			public void onAdFailedToLoad() {
				fallback(kind, 1, layout);
			}
		});
		adView.loadAd();
	}

	private static void facebook(final LinearLayout layout, com.facebook.ads.AdSize size, String key, final int kind) {
		final com.facebook.ads.AdView adView = new com.facebook.ads.AdView(layout.getContext(), AdsManager.config.optJSONObject("facebook").optString(key), size);
		// Audience Network takes its listener through the load config instead of a setter, so the
		// callbacks are registered in the same call that starts the load.
		adView.loadAd(adView.buildLoadAdConfig().withAdListener(new com.facebook.ads.AdListener() {
			@Override
			public void onError(Ad ad, AdError adError) {
				fallback(kind, 2, layout);
			}

			@Override
			public void onAdLoaded(Ad ad) {
				layout.addView(adView);
			}
		}).build());
	}

	public static void loadAdMobBanner(LinearLayout layout) {
		admob(layout, AdSize.BANNER, "banner_id", BANNER);
	}

	public static void loadAdMobNative(LinearLayout layout) {
		admob(layout, AdSize.MEDIUM_RECTANGLE, "native_id", NATIVE);
	}

	public static void loadAdMobNativeBanner(LinearLayout layout) {
		admob(layout, AdSize.BANNER, "native_banner_id", NATIVE_BANNER);
	}

	public static void loadFacebookNative(LinearLayout layout) {
		facebook(layout, com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250, "native_id", NATIVE);
	}

	public static void loadFacebookNativeBanner(LinearLayout layout) {
		facebook(layout, com.facebook.ads.AdSize.BANNER_HEIGHT_50, "native_banner_id", NATIVE_BANNER);
	}

	public static void loadUnityBanner(LinearLayout layout) {
		// BannerView needs an Activity, so the slot's context is unwrapped through
		// AdsManager.getActivity; the placement is named banner and sized 320 by 50.
		BannerView bannerView = new BannerView(AdsManager.getActivity(layout.getContext()), "banner", new UnityBannerSize(320, 50));
		bannerView.setListener(new BannerListener(layout, bannerView));
		bannerView.load();
	}

	/** AdMob interstitial: the loading dialog shows while it loads, and the screen opens once it closes. */
	public static void showAdMobInterstitial(final Context context, final Intent intent) {
		AdsManager.showLoadingDialog(context);
		final InterstitialAd interstitialAd = new InterstitialAd(context, AdsManager.config.optJSONObject("admob").optString("interstitial_id"));
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				// The dialog is dismissed before show so that it does not sit over the ad.
				AdsManager.dismissLoadingDialogs();
				interstitialAd.show();
			}

			@Override
			public void onAdClosed() {
				context.startActivity(intent);
			}

			@Override
			public void onAdFailedToLoad() {
				// This path starts nothing itself: the fallback is left to open the screen, and
				// the dialog shown above is still up at this point.
				AdsManager.showInterstitialFallback(1, context, intent);
			}
		});
		interstitialAd.loadAd();
	}

	/** Audience Network interstitial, in the same flow as showAdMobInterstitial. */
	public static void showFacebookInterstitial(final Context context, final Intent intent) {
		AdsManager.showLoadingDialog(context);
		final com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(context, AdsManager.config.optJSONObject("facebook").optString("interstitial_id"));
		interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
			@Override
			public void onAdLoaded(Ad ad) {
				AdsManager.dismissLoadingDialogs();
				interstitialAd.show();
			}

			@Override
			public void onInterstitialDismissed(Ad ad) {
				context.startActivity(intent);
			}

			@Override
			public void onError(Ad ad, AdError adError) {
				// Same handover as the AdMob failure, naming network 2 as the source that failed.
				AdsManager.showInterstitialFallback(2, context, intent);
			}
		}).build());
	}
}
