package com.umeng.a;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics reporting service, which is a network service that no registry
 * serves. Each call only writes one log line of what it would report.
 */
public class a {
	private static final String TAG = "Analytics";

	/** Reports the named event, such as "share_text". */
	public static void a(Context context, String event) {
		Log.i(TAG, "event " + event + " in " + context.getClass().getSimpleName());
	}

	/** Reports that the screen was paused. */
	public static void a(Context context) {
		Log.i(TAG, "pause " + context.getClass().getSimpleName());
	}

	/** Reports that the screen was resumed. */
	public static void b(Context context) {
		Log.i(TAG, "resume " + context.getClass().getSimpleName());
	}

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
