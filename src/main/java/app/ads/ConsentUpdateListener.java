/*
 * Handles the result of a consent-information request for ads. Any known status ends the work at
 * once. An unknown one opens a dialog whose message includes the privacy policy URL, and whichever
 * button is tapped writes the matching status to ConsentInformation. Later updates then see a
 * known status and ask nothing.
 */
package app.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.brandench.thereisnogame.R;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

/**
 * Answers the consent request: while the status is unknown, a dialog that names the privacy
 * policy asks for personalised or non-personalised ads and stores the answer.
 */
public final class ConsentUpdateListener implements ConsentInfoUpdateListener {

	public final Activity activity;
	public final String privacyPolicyURL;

	public ConsentUpdateListener(Activity activity, String privacyPolicyURL) {
		this.activity = activity;
		this.privacyPolicyURL = privacyPolicyURL;
	}

	@Override
	public void onConsentInfoUpdated(ConsentStatus consentStatus) {
		if (consentStatus != ConsentStatus.UNKNOWN)
			return;
		final ConsentInformation consentInformation = ConsentInformation.getInstance(activity);
		// setCancelable(false) means back or an outside tap cannot close the dialog, so one of the
		// two buttons must set a status.
		new AlertDialog.Builder(activity)
				.setMessage(activity.getString(R.string.consent_message, privacyPolicyURL))
				.setCancelable(false)
				.setPositiveButton(R.string.personalized, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						consentInformation.setConsentStatus(ConsentStatus.PERSONALIZED);
					}
				})
				.setNegativeButton(R.string.non_personalized, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						consentInformation.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
					}
				})
				.show();
	}

	@Override
	public void onFailedToUpdateConsentInfo(String reason) {
		// A failed update only logs the reason; no dialog appears and the stored status stays as
		// it was.
		Log.e("ConsentUpdateListener", reason);
	}
}
