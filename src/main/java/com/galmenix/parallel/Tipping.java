/*
 * Shows a native ad, a native banner ad and one button labeled with the "title" of the JSON object
 * in the "guide" extra. Clicking the button passes the same raw extra string to Tip through
 * showInterstitial. If the JSON does not parse, the button keeps its layout text but still
 * forwards the extra.
 */
package com.galmenix.parallel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brandench.thereisnogame.R;

import app.ads.AdsManager;

import org.json.JSONException;
import org.json.JSONObject;

public class Tipping extends AppCompatActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tipping);

        //1. Native ad
        AdsManager.getInstance().loadNativeAd(findViewById(R.id.native_ad_container));
		//2. Native banner ad
		AdsManager.getInstance().loadNativeBannerAd(findViewById(R.id.native_banner_ad_container));

		final TextView tipping = findViewById(R.id.button_tipping);

		try {
			JSONObject jsonObject = new JSONObject(getIntent().getStringExtra("guide"));
			tipping.setText(jsonObject.optString("title"));
		}
		catch (JSONException e) {
			e.printStackTrace();
		}


		tipping.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The extra is read again at click time and passed on unparsed, so Tip receives
				// exactly the string this screen got and parses it itself.
				AdsManager.getInstance().showInterstitial(Tipping.this, new Intent(v.getContext(), Tip.class).putExtra("guide", getIntent().getStringExtra("guide")));
			}
		});
	}
}
