/*
 * Shows the about_activity layout and reports each resume and pause to Umeng's MobclickAgent for
 * session analytics.
 */
package com.dorsafen.cd.activity;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;
import com.dorsafen.countdown.R;

/**
 * The app's name and what it does.
 */
public class AboutActivity extends Activity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_activity);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
