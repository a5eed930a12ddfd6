package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the AdMob interstitial: showing it closes it at once. */
public class InterstitialAd {

	private final String adUnitId;
	private AdListener listener;

	public InterstitialAd(Context context, String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * The real loadAd takes an AdRequest; this one takes none.
	 */
	public void loadAd() {
		listener.load(adUnitId);
	}

	public void show() {
		listener.onAdClosed();
	}
}
