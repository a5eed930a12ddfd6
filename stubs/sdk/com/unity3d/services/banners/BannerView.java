package com.unity3d.services.banners;

import android.app.Activity;
import android.widget.TextView;

import com.unity3d.ads.UnityAds;

/**
 * Stand-in for the Unity Ads banner: a plain view that shows its placement. A load succeeds once
 * Unity Ads was initialised, with no traffic.
 */
public class BannerView extends TextView {

	private final String placementId;
	private IListener listener;

	public BannerView(Activity activity, String placementId, UnityBannerSize size) {
		super(activity);
		this.placementId = placementId;
		setText("Unity Ads " + size.width + "x" + size.height + ": " + placementId);
	}

	public void setListener(IListener listener) {
		this.listener = listener;
	}

	/**
	 * The listener is called before load returns; real Unity Ads reports asynchronously.
	 */
	public void load() {
		if (UnityAds.isReady(placementId) && !placementId.isEmpty())
			listener.onBannerLoaded(this);
		else
			listener.onBannerFailedToLoad(this, new BannerErrorInfo());
	}

	public interface IListener {
		void onBannerLoaded(BannerView bannerAdView);

		void onBannerClick(BannerView bannerAdView);

		void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo);

		void onBannerLeftApplication(BannerView bannerView);
	}
}
