/*
 * init must run before hide or show, which use the two shared fade animations it loads.
 */
package com.dorsafen.cd.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

/**
 * Fades a view out or in and leaves it hidden or shown.
 */
public class AnimationUtils {
	private static Animation hideAnimation;
	private static Animation showAnimation;

	public static void init(Context context) {
		hideAnimation = android.view.animation.AnimationUtils.loadAnimation(context,
				android.R.anim.fade_out);
		showAnimation = android.view.animation.AnimationUtils.loadAnimation(context,
				android.R.anim.fade_in);
	}

	/**
	 * The duration is set on the shared animation, so views faded at the same moment all get the
	 * last duration set; the view becomes INVISIBLE right after its fade starts.
	 */
	public static void hide(View view, int duration) {
		hideAnimation.setDuration(duration);
		view.startAnimation(hideAnimation);
		view.setVisibility(View.INVISIBLE);
	}

	public static void show(View view, int duration) {
		showAnimation.setDuration(duration);
		view.setVisibility(View.VISIBLE);
		view.startAnimation(showAnimation);
	}
}
