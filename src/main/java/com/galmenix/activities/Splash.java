/*
 * Startup screen that starts the AdsManager config fetch, sets up the mobile ads settings object
 * under a shared lock, and initializes Audience Network. It then opens Main after three seconds.
 * Back presses are ignored while it waits.
 */
package com.galmenix.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.RemoteException;

import androidx.appcompat.app.AppCompatActivity;

import c.b.b.a.e.a.b10;
import c.b.b.a.e.a.s00;
import c.b.b.a.e.a.x00;
import c.b.b.a.e.a.y20;

import com.brandench.thereisnogame.R;
import com.facebook.ads.AudienceNetworkAds;

import app.ads.AdsManager;

public class Splash extends AppCompatActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);

		AdsManager instance = AdsManager.getInstance();
		instance.fetchConfig(this);

		// Create the mobile ads settings manager once and initialize it
		Object lock = y20.c;
		y20 settingManager;
		synchronized (lock) {
			if (y20.b == null) {
				y20.b = new y20();
			}
			settingManager = y20.b;
		}
		// A RemoteException during setup is caught here, so the Audience Network init and the
		// timer still run.
		synchronized (lock) {
			if (settingManager.a == null) {
				try {
					s00 service = b10.c();
					(settingManager.a = s00.a(this, false, new x00(service, this))).K2();
				}
				catch (RemoteException e) {
					c.b.b.a.a.n.a_2.M0("MobileAdsSettingManager initialization failed", e);
				}
			}
		}

		AudienceNetworkAds.initialize(this);

		// The timer runs for 3000 ms with a tick every 1000 ms; onTick does nothing, and only
		// onFinish acts.
		new CountDownTimer(3000,1000) {
			public void onTick(long duration) {}

			public void onFinish() {
				startActivity(new Intent(getBaseContext(), Main.class));
			}
		}.start();
	}

	/**
	 * Left empty so back cannot leave the splash before the timer fires.
	 */
	@Override
	public void onBackPressed() {}
}
