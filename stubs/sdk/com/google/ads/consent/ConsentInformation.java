package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.List;

/**
 * Stand-in for Google's consent SDK, which no registry here serves: the status lives in
 * SharedPreferences, UNKNOWN at first, and no server is contacted.
 */
public class ConsentInformation {

	private final Context context;
	private final SharedPreferences preferences;

	private ConsentInformation(Context context) {
		this.context = context;
		preferences = context.getSharedPreferences("consent", Context.MODE_PRIVATE);
	}

	public static ConsentInformation getInstance(Context context) {
		return new ConsentInformation(context.getApplicationContext());
	}

	/** No test devices are registered in this stand-in. */
	public boolean isTestDevice() {
		return false;
	}

	/**
	 * The real consent SDK returns an upper-case MD5 of the Android id; this hex hashCode differs.
	 */
	public String getHashedDeviceId() {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return Integer.toHexString(String.valueOf(androidId).hashCode()).toUpperCase();
	}

	public ConsentStatus getConsentStatus() {
		return ConsentStatus.valueOf(preferences.getString("status", ConsentStatus.UNKNOWN.name()));
	}

	public void setConsentStatus(ConsentStatus status) {
		preferences.edit().putString("status", status.name()).apply();
	}

	/** Hands the stored status to the listener; the URL is never contacted. */
	public static class ConsentInfoUpdateTask {

		private final ConsentInformation information;
		private final ConsentInfoUpdateListener listener;

		public ConsentInfoUpdateTask(String url, ConsentInformation information, List<String> publisherIds, ConsentInfoUpdateListener listener) {
			this.information = information;
			this.listener = listener;
		}

		public void execute(Void... params) {
			listener.onConsentInfoUpdated(information.getConsentStatus());
		}
	}
}
