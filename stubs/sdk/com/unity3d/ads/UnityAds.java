package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Unity Ads SDK, which no registry here serves: it contacts no server and plays
 * nothing. Ads are ready once initialize had a non-empty game id.
 */
public final class UnityAds {

	private static boolean initialized;

	public static void initialize(Context context, String gameId) {
		initialized = !gameId.isEmpty();
	}

	/**
	 * placementId is ignored; Unity Ads tracks readiness per placement.
	 */
	public static boolean isReady(String placementId) {
		return initialized;
	}

	public static void show(Activity activity, String placementId) {
		Log.i("UnityAds", "show " + placementId);
	}
}
