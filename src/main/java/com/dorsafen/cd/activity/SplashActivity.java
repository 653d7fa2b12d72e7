/*
 * Entry screen. It fades the splash in over 1.5 seconds and checks whether a password is stored.
 * With none, it hides the password panel and starts SplashDelayThread. Otherwise the panel stays
 * up and onClick checks the input: the trimmed input is hashed with PasswordHasher and compared
 * with the stored string. A match opens MainActivity and closes the splash.
 */
package com.dorsafen.cd.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.common.a_2;
import com.dorsafen.cd.util.PasswordHasher;
import com.dorsafen.countdown.R;

public class SplashActivity extends Activity {
	/**
	 * Compared with PasswordHasher output, so it must hold the hashed form.
	 */
	private String password;
	private EditText passwordInput;

	public void onClick(View v) {
		// Trimming makes whitespace-only input count as empty.
		String s = passwordInput.getText().toString().trim();
		if (!TextUtils.isEmpty(s)) {
			if (PasswordHasher.hash(s).equals(password)) {
				startActivity(new Intent(this, MainActivity.class));
				// finish() takes the splash off the back stack, so back from MainActivity does not
				// return here.
				finish();
			} else {
				Toast.makeText(this, R.string.password_error, Toast.LENGTH_SHORT).show();
				// A wrong password clears the field for the next try.
				passwordInput.setText("");
			}
		} else {
			Toast.makeText(this, R.string.password_is_empty, Toast.LENGTH_SHORT).show();
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		SharedPreferences prefs = getSharedPreferences("config", MODE_PRIVATE);
		password = prefs.getString("password", "");
		boolean onError = prefs.getBoolean("onError", false);
		FrameLayout splashLayout = (FrameLayout) findViewById(R.id.splash_fl);
		AlphaAnimation fadeIn = new AlphaAnimation(0.2f, 1.0f);
		fadeIn.setDuration(1500);
		splashLayout.startAnimation(fadeIn);
		if (onError) {
			com.umeng.a.a.c(this);
		}
		a_2.a=false;
		com.umeng.a.a.a(false);
		com.umeng.a.a.f(this);
		FrameLayout splashPasswordPanel = (FrameLayout) findViewById(R.id.splash_fl_password);
		passwordInput = (EditText) this.findViewById(R.id.splash_et_password);
		// An empty stored value means no password is set, so no input is asked for.
		if (TextUtils.isEmpty(password)) {
			splashPasswordPanel.setVisibility(View.INVISIBLE);
			new SplashDelayThread(this).start();
		}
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
