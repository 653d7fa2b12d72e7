/*
 * Shows a screenshot received as JPEG bytes and lets the user save or share it. The image is
 * written at most once per activity instance, under a name taken from the creation time in
 * milliseconds. Sharing saves the file first if it is missing, then sends its URI through
 * ACTION_SEND. Tapping the image toggles the overlay layout.
 */
package com.dorsafen.cd.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.dorsafen.cd.util.ImageStorage;
import com.dorsafen.countdown.R;

import java.io.File;
import java.io.IOException;

public class ShowImageActivity extends Activity {

	private Bitmap image;
	/**
	 * Fixed when the activity is created, so save, share and the exists checks all refer to one
	 * file.
	 */
	private String fileName = String.valueOf(System.currentTimeMillis());
	private RelativeLayout imageLayout;
	private boolean imageVisible = true;

	/**
	 * Returns false after a toast when the SD card is unavailable or the save throws IOException.
	 * Otherwise it returns what ImageStorage.save reports.
	 */
	private boolean saveImage() {
		boolean saved = false;
		if (!ImageStorage.isSdCardAvailable()) {
			Toast.makeText(this, "对不起，请检查SD卡！", Toast.LENGTH_SHORT).show();
			return saved;
		}
		try {
			saved = ImageStorage.save(fileName, image);
		} catch (IOException e) {
			Toast.makeText(this, "请检测储存卡状态", Toast.LENGTH_SHORT).show();
		}
		return saved;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.show_time_share_bt:
			MobclickAgent.onEvent(this, "share_image");
			boolean success;
			// If the file already exists, sharing reuses it and does not save again.
			if (!ImageStorage.exists(fileName)) {
				success = saveImage();
				if (!success)
					return;
			}
			// This path must match where ImageStorage saves: directory + name + ".jpg".
			Uri imageUri = Uri.fromFile(new File(ImageStorage.getDirectory() + fileName + ".jpg"));
			Intent shareImageIntent = new Intent();
			shareImageIntent.setAction(Intent.ACTION_SEND);
			shareImageIntent.setType("image/jpeg");
			shareImageIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
			// Lets the receiving app read the file URI.
			shareImageIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			Intent.createChooser(shareImageIntent, "分享");// 标题
			startActivity(shareImageIntent);
			break;
		case R.id.show_time_save_bt:
			// A second save is refused, because the file name never changes within this instance.
			if (ImageStorage.exists(fileName)) {
				Toast.makeText(this, "您已经保存过了", Toast.LENGTH_SHORT).show();
				return;
			} else {
				// SD and IO failures were already toasted inside saveImage, so only success is
				// reported here.
				boolean saved = saveImage();
				if (saved)
					Toast.makeText(this, R.string.save_succeed, Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.show_image_activity_iv:
			// imageVisible starts true, so the first tap hides the overlay.
			if (imageVisible) {
				imageLayout.setVisibility(View.INVISIBLE);
				imageVisible = false;
			} else {
				imageLayout.setVisibility(View.VISIBLE);
				imageVisible = true;
			}
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_image_activity);
		ImageView imageView = (ImageView) findViewById(R.id.show_image_activity_iv);
		// The bytes come from the "bm" extra that ShowTimeActivity fills with its screenshot.
		byte[] in = getIntent().getByteArrayExtra("bm");
		image = BitmapFactory.decodeByteArray(in, 0, in.length);

		imageView.setImageBitmap(image);
		imageLayout = (RelativeLayout) findViewById(R.id.show_image_rl);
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
