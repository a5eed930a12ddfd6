package com.galmenix.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.brandench.thereisnogame.R;

/** The exit screen: Yes closes the app, Splash included; No returns to Main. */
public class Exit extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exit);

		findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// finishAffinity ends every activity of this task, not just this one.
				finishAffinity();
			}
		});

		findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// finish closes only this screen, so the one below it, Main, shows again.
				finish();
			}
		});
	}
}
