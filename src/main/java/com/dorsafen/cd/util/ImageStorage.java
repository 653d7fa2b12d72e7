package com.dorsafen.cd.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.ImageView;

import com.dorsafen.countdown.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Digit images of the countdown clock, and the saved screenshots on external storage.
 */
public class ImageStorage {
	private static final int[] DIGITS = { R.drawable.digit0, R.drawable.digit1,
			R.drawable.digit2, R.drawable.digit3, R.drawable.digit4, R.drawable.digit5,
			R.drawable.digit6, R.drawable.digit7, R.drawable.digit8, R.drawable.digit9 };

	/** Shows one day digit, 0-9. */
	public static void setDigit(ImageView view, int digit) {
		view.setImageResource(DIGITS[digit]);
	}

	/** Shows one hour, minute or second digit, 0-9, with the same images. */
	public static void setTimeDigit(ImageView view, int digit) {
		setDigit(view, digit);
	}

	public static int dpToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static boolean isSdCardAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** The folder of the saved pictures, ending with a separator. */
	public static String getDirectory() {
		return Environment.getExternalStorageDirectory().getPath() + File.separator
				+ "countdown" + File.separator;
	}

	/** Writes getDirectory() + name + ".jpg"; true when the picture was written. */
	public static boolean save(String name, Bitmap bitmap) throws IOException {
		File dir = new File(getDirectory());
		if (!dir.exists()) {
			dir.mkdirs();
		}
		FileOutputStream out = new FileOutputStream(getDirectory() + name + ".jpg");
		try {
			return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} finally {
			out.close();
		}
	}

	public static boolean exists(String name) {
		return new File(getDirectory() + name + ".jpg").exists();
	}
}
