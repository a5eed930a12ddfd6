/*
 * Builds the home screen: a sponsored web banner, four text buttons and a consent status request.
 * The consent request is sent only when the shared ad config has an AdMob publisher id and a
 * privacy policy URL. Start and back both hand an intent for the next screen, Menu or Exit, to
 * AdsManager.showInterstitial instead of starting it directly. Rate and share build Play Store
 * links from the package name, and privacy opens the configured policy URL. Every button and the
 * consent check read the static AdsManager.config, so this screen depends on that config being
 * non-null when it is created.
 */
package com.galmenix.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.brandench.thereisnogame.R;
import com.google.ads.consent.ConsentInformation;

import app.ads.ConsentUpdateListener;
import app.ads.AdsManager;

import java.util.Arrays;

public class Main extends Activity {

	@Override
	public void onBackPressed() {
		// NO_ANIMATION makes the Exit screen open without a transition; the intent goes to
		// showInterstitial rather than to startActivity.
		Intent exitIntent = new Intent(this, Exit.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		AdsManager.getInstance().showInterstitial(this, exitIntent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		//1. Sponsored Banner
		final WebView webView = findViewById(R.id.sponsoredBanner);
		AdsManager.loadSponsoredWebView("banner", webView);

		final TextView startButton = findViewById(R.id.start);
		final TextView rateButton = findViewById(R.id.rate);
		final TextView shareButton = findViewById(R.id.share);
		final TextView privacyButton = findViewById(R.id.privacy_policy);


		startButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent menuIntent = new Intent(Main.this, Menu.class);
				AdsManager.getInstance().showInterstitial(Main.this, menuIntent);
			}
		});

		rateButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				try
				{
					// If no app can handle the ACTION_VIEW intent, startActivity throws, and the
					// broad catch turns that into a toast.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
				}
				catch (Exception e)
				{
					Toast.makeText(Main.this, getString(R.string.no_browser_found), Toast.LENGTH_LONG).show();
				}
			}
		});

		shareButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(
					View v
			){
				// Html.fromHtml strips any markup in the app name string, so the shared text is
				// plain, laid out as the name, a blank line, "Download now:", then the store link.
				String shareBody = Html.fromHtml(getResources().getString(R.string.app_name)).toString() + "\n\n" + "Download now:" + "\n" + "https://play.google.com/store/apps/details?id=" + getPackageName();
				Intent sharingIntent = new Intent();
				sharingIntent.setAction(Intent.ACTION_SEND);
				sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
				sharingIntent.setType("text/plain");
				startActivity(sharingIntent);
			}
		});

		privacyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// optString returns an empty string when the key is missing; any exception
					// from starting the viewer is only logged.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AdsManager.config.optString("privacy_policy"))));
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Request a consent status update for the AdMob publisher id.
		if (!AdsManager.config.isNull("admob") && !AdsManager.config.optJSONObject("admob").optString("publisher_id").isEmpty() && !AdsManager.config.optString("privacy_policy").isEmpty()) {
			String publisherId = AdsManager.config.optJSONObject("admob").optString("publisher_id");
			String privacyPolicyURL = AdsManager.config.optString("privacy_policy");

			final ConsentInformation consentInformation = ConsentInformation.getInstance(Main.this);
			String[] publisherIds = {publisherId};
			ConsentUpdateListener listener = new ConsentUpdateListener(this, privacyPolicyURL);
			// This branch only logs: a test device is noted, and on any other device the hashed id
			// is logged so it can be registered with addTestDevice.
			if (consentInformation.isTestDevice()) {
				Log.i("ConsentInformation", "This request is sent from a test device.");
			}
			else {
				String hashedDeviceId = consentInformation.getHashedDeviceId();
				Log.i("ConsentInformation", "Use ConsentInformation.getInstance(context).addTestDevice(\"" + hashedDeviceId + "\") to get test ads on this device.");
			}
			// The task sends the single publisher id to the pubvendors endpoint and reports its
			// result to the listener, which holds the policy URL; execute starts it.
			new ConsentInformation.ConsentInfoUpdateTask("https://adservice.google.com/getconfig/pubvendors",
					consentInformation, Arrays.asList(publisherIds), listener).execute();
		}

	}
}
