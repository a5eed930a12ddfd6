/*
 * Shows guide entries in a RecyclerView through a GuideAdapter. When the launching intent has a
 * "guide" extra, the guide and "model" come from its extras; otherwise loadGuide GETs
 * AdsManager.baseUrl plus "/guide.php?id=" and the package name with Volley. The fetch callbacks
 * write model and content straight into guideAdapter, which onCreate builds right after starting
 * the fetch. This works because Volley delivers responses on the main thread, which is busy until
 * onCreate returns. Failures show a retry panel whose click reruns loadGuide, and the progress
 * dialog is dismissed on each outcome and in onDestroy.
 */
package com.galmenix.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import app.adapters.GuideAdapter;

import com.brandench.thereisnogame.R;

import app.ads.AdsManager;

import org.json.JSONException;
import org.json.JSONObject;

public class Menu extends Activity {

	public static final int initialIndex = 0;

	/**
	 * Starts as an empty object, so the adapter still gets a non-null guide when the intent JSON
	 * fails to parse or the guide is fetched.
	 */
	public JSONObject guide = new JSONObject();
	/**
	 * Set only from the intent extra; the network path writes its model into guideAdapter and
	 * leaves this field at 0.
	 */
	public int model;
	public GuideAdapter guideAdapter;
	public LinearLayout retryLayout;
	public TextView retryText;
	public ProgressDialog progressDialog;

	public final void loadGuide() {

		// Each call creates a new dialog and overwrites the field, so onDestroy only dismisses the
		// latest one.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Loading...");
		// The dialog cannot be dismissed by the user; the success or error callback closes it,
		// or onDestroy when the screen goes first.
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();

		String url = AdsManager.baseUrl + "/guide.php?id=" + getPackageName();
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
				url,
				null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						// An empty response, a missing or null "content", or an empty content
						// object all count as no content; for example {"model":1,"content":{}}
						// shows the retry panel.
						if (response.length() == 0 || response.isNull("content") || response.optJSONObject("content").length() == 0) {
							retryText.setText(R.string.no_content);
							retryLayout.setVisibility(View.VISIBLE);
						}
						else {
							guideAdapter.model = response.optInt("model");
							guideAdapter.guide = response.optJSONObject("content");
							guideAdapter.notifyDataSetChanged();
							retryLayout.setVisibility(View.GONE);
						}
						progressDialog.dismiss();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// ServerError (an HTTP error status) and ParseError (a body that is not
						// JSON) both mean the server answered, so they show no_content; any other
						// error, such as no connection or a timeout, shows check_internet.
						if (error instanceof ServerError || error instanceof ParseError)
							retryText.setText(R.string.no_content);
						else
							retryText.setText(R.string.check_internet);
						retryLayout.setVisibility(View.VISIBLE);
						progressDialog.dismiss();
					}
				}
		);

		// Each call builds a new request queue for its single request.
		Volley.newRequestQueue(this).add(request);
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu);

		// Native ad
        AdsManager.getInstance().loadNativeAd(findViewById(R.id.native_ad_container));

		// Native banner ad
		AdsManager.getInstance().loadNativeBannerAd(findViewById(R.id.native_banner_ad_container));

        retryLayout = findViewById(R.id.retry);
        retryText = findViewById(R.id.retryText);

		RecyclerView recyclerView = findViewById(R.id.recyclerView);
		recyclerView.setHasFixedSize(true);

		LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
		recyclerView.setLayoutManager(layoutManager);

		if (getIntent().getStringExtra("guide") != null) {
			// The caller must send "model" as a decimal string along with "guide"; parseInt sits
			// outside the try.
			model = Integer.parseInt(getIntent().getStringExtra("model"));
			try {
				// On malformed JSON the empty default guide is kept, so the list shows nothing.
				guide = new JSONObject(getIntent().getStringExtra("guide"));
			}
			catch (JSONException e) {
				e.printStackTrace();
			}

		}
		else {
			loadGuide();
		}

		guideAdapter = new GuideAdapter(model, guide);
		recyclerView.setAdapter(guideAdapter);

		retryLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadGuide();
			}
		});
    }

	@Override
	public void onDestroy() {
		// The dialog is still null when the guide came from the intent and retry was never tapped.
		if (progressDialog != null)
			progressDialog.dismiss();
		super.onDestroy();
	}
}
