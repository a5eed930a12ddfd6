package com.facebook.ads;

/** Stand-in for the Audience Network load callbacks. */
public interface AdListener {
	/**
	 * The SDK interface also has onAdClicked and onLoggingImpression, which this one lacks.
	 */
	void onError(Ad ad, AdError adError);

	void onAdLoaded(Ad ad);
}
