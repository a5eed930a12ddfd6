/*
 * Shows one guide entry, read from a "guide" intent extra that holds a JSON object with "title"
 * and "article" fields. The screen also shows a sponsored banner, a native ad and a native banner
 * ad. The article HTML is rendered in a WebView with JavaScript enabled.
 */
package com.galmenix.parallel;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brandench.thereisnogame.R;

import app.ads.AdsManager;

import org.json.JSONException;
import org.json.JSONObject;

public class Tip extends AppCompatActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tip);

        //1. Sponsored Banner
        final WebView webView = findViewById(R.id.sponsoredBanner);
        AdsManager.loadSponsoredWebView("banner", webView);
        //2. Native ad
        AdsManager.getInstance().loadNativeAd(findViewById(R.id.native_ad_container));

		//3. Native banner ad
		AdsManager.getInstance().loadNativeBannerAd(findViewById(R.id.native_banner_ad_container));


		final TextView title = findViewById(R.id.title);
		WebView article = findViewById(R.id.article);
		article.getSettings().setJavaScriptEnabled(true);

		try {
			// If the extra is not valid JSON, the exception is only logged and the title and
			// article stay empty; optString gives an empty string for a missing key.
			JSONObject jsonObject = new JSONObject(getIntent().getStringExtra("guide"));
			title.setText(jsonObject.optString("title"));
			// loadData takes the HTML itself rather than a URL, declared as text/html in UTF-8.
			article.loadData(jsonObject.optString("article"), "text/html", "utf-8");
		}
		catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
