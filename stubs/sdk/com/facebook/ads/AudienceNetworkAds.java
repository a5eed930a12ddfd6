package com.facebook.ads;

import android.content.Context;

/** Stand-in for the Audience Network SDK, which no registry here serves: it contacts no server. */
public final class AudienceNetworkAds {

	static boolean initialized;

	public static void initialize(Context context) {
		initialized = true;
	}
}
