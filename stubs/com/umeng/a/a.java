package com.umeng.a;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics agent's start-up calls that SplashActivity makes and that no served
 * version of com.umeng.analytics:analytics holds (pause, resume and events go to its
 * MobclickAgent). Each call only writes one log line of what it would report.
 */
public class a {
	private static final String TAG = "Analytics";

	/** Reports the errors kept since the last start. */
	public static void c(Context context) {
		Log.i(TAG, "error report from " + context.getClass().getSimpleName());
	}

	/** Turns the service's own flag on or off. */
	public static void a(boolean on) {
		Log.i(TAG, "flag " + on);
	}

	/** Asks for the service's settings. */
	public static void f(Context context) {
		Log.i(TAG, "settings update for " + context.getPackageName());
	}
}
