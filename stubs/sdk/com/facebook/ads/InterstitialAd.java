package com.facebook.ads;

import android.content.Context;

/** Stand-in for the Audience Network interstitial: showing it dismisses it at once. */
public class InterstitialAd implements Ad {

	private final String placementId;
	private InterstitialAdListener listener;

	public InterstitialAd(Context context, String placementId) {
		this.placementId = placementId;
	}

	public AdLoadConfig buildLoadAdConfig() {
		return new AdLoadConfig();
	}

	public void loadAd(AdLoadConfig config) {
		// The real Audience Network listener also declares onInterstitialDisplayed; this stub
		// omits it.
		listener = (InterstitialAdListener) config.listener;
		config.load(this, placementId);
	}

	public void show() {
		listener.onInterstitialDismissed(this);
	}
}
