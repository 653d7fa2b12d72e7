package com.dorsafen.cd.activity;

import android.content.Intent;

/**
 * Waits while the splash fades in, then opens MainActivity and closes the splash.
 */
class SplashDelayThread extends Thread {
	final SplashActivity activity;

	SplashDelayThread(SplashActivity splashActivity) {
		this.activity = splashActivity;
	}

	public void run() {
		try {
			Thread.sleep(1500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		activity.runOnUiThread(new Runnable() {
			public void run() {
				activity.startActivity(new Intent(activity, MainActivity.class));
				activity.finish();
			}
		});
	}
}
