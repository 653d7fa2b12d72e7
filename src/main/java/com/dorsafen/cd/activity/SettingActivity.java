/*
 * Settings screen with two actions: password and about. A password tap reads "password" from the
 * private "config" preferences. An empty value opens the two-field set dialog; any other value
 * opens the check dialog. Each dialog's buttons get listeners built from this activity, the
 * dialog's EditTexts and the shown AlertDialog, so the listeners can read the input and close the
 * dialog.
 */
package com.dorsafen.cd.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.umeng.analytics.MobclickAgent;
import com.dorsafen.countdown.R;

public class SettingActivity extends Activity {
	/**
	 * Package-private and re-read on every password click, so listeners holding this activity see
	 * the current stored value.
	 */
	String password;
	SharedPreferences prefs;

	/**
	 * Takes clicks from views with the two ids below; any other id is ignored.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_activity_password:
			prefs = getSharedPreferences("config", Activity.MODE_PRIVATE);
			password = prefs.getString("password", "");
			// A missing key (default "") and a stored empty string both count as no password.
			if (TextUtils.isEmpty(password)) {
				showSetPasswordDialog();
			} else {
				showCheckPasswordDialog();
			}
			break;
		case R.id.setting_activity_about:
			startActivity(new Intent(this, AboutActivity.class));
			break;
		}
	}

	private void showCheckPasswordDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View view = getLayoutInflater()
				.inflate(R.layout.check_password_dialog, null);
		builder.setTitle(R.string.set_password);
		builder.setIcon(android.R.drawable.dark_header);
		builder.setView(view);
		// builder.show() creates, displays and returns the dialog. The buttons are then found in
		// the inflated view, which the dialog now shows.
		AlertDialog verifyPasswordDialog = builder.show();
		Button verifyPasswordButton = (Button) view
				.findViewById(R.id.check_password_bt_ok);
		Button cancelButton = (Button) view
				.findViewById(R.id.check_password_bt_no);
		final EditText passwordET = (EditText) view
				.findViewById(R.id.check_password_et_password);
		verifyPasswordButton.setOnClickListener(new PasswordVerifyListener(
				this, passwordET, verifyPasswordDialog));
		cancelButton.setOnClickListener(new PasswordDialogCancelListener(this,verifyPasswordDialog));
	}

	/**
	 * Package-private, unlike the check dialog, so other classes in the package can open it.
	 */
	final void showSetPasswordDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.set_password);
		builder.setIcon(android.R.drawable.dark_header);
		View view = getLayoutInflater().inflate(R.layout.set_password_dialog,
				null);
		builder.setView(view);
		AlertDialog setPasswordDialog = builder.show();

		Button setPasswordButton = (Button) view
				.findViewById(R.id.set_password_bt_ok);
		Button cancelButton = (Button) view
				.findViewById(R.id.set_password_bt_no);
		EditText passwordET = (EditText) view
				.findViewById(R.id.set_password_ed_password);
		EditText passwordAgainET = (EditText) view
				.findViewById(R.id.set_password_ed_password_again);
		// The set listener gets both fields so it can compare the entry with its repeat.
		setPasswordButton.setOnClickListener(new PasswordSetListener(this,
				passwordET, passwordAgainET, setPasswordDialog));
		cancelButton.setOnClickListener(new PasswordDialogDismissListener(this,setPasswordDialog));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_activity);
	}

	@Override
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
