package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

/** Stand-in for the Audience Network banner: a plain view that shows its placement id. */
public class AdView extends TextView implements Ad {

	private final String placementId;

	/**
	 * A TextView here; the SDK's AdView is a RelativeLayout.
	 */
	public AdView(Context context, String placementId, AdSize size) {
		super(context);
		this.placementId = placementId;
		setText("Audience Network " + size.height + "dp: " + placementId);
	}

	public AdLoadConfig buildLoadAdConfig() {
		return new AdLoadConfig();
	}

	public void loadAd(AdLoadConfig config) {
		config.load(this, placementId);
	}
}
