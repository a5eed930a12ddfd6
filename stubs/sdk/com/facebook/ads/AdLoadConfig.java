package com.facebook.ads;

/**
 * Stand-in for the load settings of an Audience Network ad. A load answers at once, with no
 * traffic: loaded when the SDK was initialised and the placement id is non-empty, an error
 * otherwise.
 */
public class AdLoadConfig {

	AdListener listener;

	public AdLoadConfig withAdListener(AdListener listener) {
		this.listener = listener;
		return this;
	}

	public AdLoadConfig build() {
		return this;
	}

	/**
	 * Answers synchronously; the SDK answers later.
	 */
	void load(Ad ad, String placementId) {
		if (AudienceNetworkAds.initialized && !placementId.isEmpty())
			listener.onAdLoaded(ad);
		else
			listener.onError(ad, new AdError());
	}
}
