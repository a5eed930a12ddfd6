package com.google.android.gms.ads;

import android.content.Context;
import android.widget.TextView;

/** Stand-in for the AdMob banner: a plain view that shows its ad unit id. */
public class AdView extends TextView {

	private final String adUnitId;
	private AdListener listener;

	public AdView(Context context, AdSize size, String adUnitId) {
		super(context);
		this.adUnitId = adUnitId;
		setText("AdMob " + size.width + "x" + size.height + ": " + adUnitId);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * The real loadAd takes an AdRequest; this one takes none.
	 */
	public void loadAd() {
		listener.load(adUnitId);
	}
}
