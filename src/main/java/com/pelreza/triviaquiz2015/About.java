/*
 * Shows the about screen with the app name and the version string from Utilities. It passes its
 * start and stop on to MainScreen's shared music object when one exists, so the music follows this
 * screen being visible.
 */
package com.pelreza.triviaquiz2015;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.pelreza.Utils.Utilities;

/**
 * @class About
 * @description The about screen: the app's name and its version.
 */

public class About extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		((TextView) findViewById(R.id.about_name)).setText(R.string.app_name);
		((TextView) findViewById(R.id.about_version)).setText(Utilities.getAppVersionString(this));
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (MainScreen.music != null)
			MainScreen.music.OnStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (MainScreen.music != null)
			MainScreen.music.OnStop();
	}
}
