package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob callbacks. A load answers at once, with no traffic: loaded when the ad
 * unit id is non-empty, failed otherwise.
 */
public abstract class AdListener {

	public void onAdLoaded() {}

	/**
	 * The real AdMob callback gets an error code; this stub passes none.
	 */
	public void onAdFailedToLoad() {}

	public void onAdClosed() {}

	void load(String adUnitId) {
		if (adUnitId.isEmpty())
			onAdFailedToLoad();
		else
			onAdLoaded();
	}
}
