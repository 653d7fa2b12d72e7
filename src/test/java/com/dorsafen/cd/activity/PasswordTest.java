/*
 * Robolectric tests for the optional start-up password: the splash gate and the setting dialogs
 * that create, check, change and clear it. Each test writes or reads the hashed password under the
 * key password in the config preferences and reads results back from the latest toast, dialog
 * visibility and started intents. The answer helper fills the latest dialog's fields, presses a
 * button, then runs the main looper so a dialog opened by that press becomes the latest one.
 */
package com.dorsafen.cd.activity;

import static com.dorsafen.cd.activity.LaunchTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import com.dorsafen.cd.util.PasswordHasher;
import com.dorsafen.countdown.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

	/**
	 * The preferences file that holds the password hash; an empty string there counts as no
	 * password, as the last check in changeAndClearThePassword shows.
	 */
	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("config",
				Context.MODE_PRIVATE);
	}

	/**
	 * Text of the most recent toast; a press that shows no toast leaves the earlier text in place,
	 * so each check must follow the press it is about.
	 */
	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	private static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/** Types into the fields of the latest dialog and presses one of its buttons. */
	private static Dialog answer(int button, int[] fields, String... texts) {
		// texts may be shorter than fields: only the first texts.length fields are filled, so a
		// call with no texts just presses the button, as the cancel steps do.
		Dialog dialog = ShadowDialog.getLatestDialog();
		for (int i = 0; i < texts.length; i++) {
			((EditText) dialog.findViewById(fields[i])).setText(texts[i]);
		}
		dialog.findViewById(button).performClick();
		// Runs what the click posted, such as a dismissal or a newly shown dialog, before the
		// caller checks the result.
		idle();
		return dialog;
	}

	/**
	 * Field ids of the dialog that sets a password, in the order answer fills them: the password,
	 * then its repeat.
	 */
	private static final int[] SET = { R.id.set_password_ed_password,
			R.id.set_password_ed_password_again };
	/**
	 * The single field of the dialog that asks for the current password before it can be changed.
	 */
	private static final int[] CHECK = { R.id.check_password_et_password };

	@Test
	public void splashWaitsForTheRightPassword() {
		// The password is stored hashed, in the same form the setting dialog writes, so the splash
		// shows its password frame.
		prefs().edit().putString("password", PasswordHasher.hash("1234")).commit();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_fl_password).getVisibility());
		EditText input = (EditText) splash.findViewById(R.id.splash_et_password);
		View ok = splash.findViewById(R.id.splash_bt_ok);
		// OK with an empty field only shows the empty-password toast and starts nothing.
		ok.performClick();
		assertEquals(string(R.string.password_is_empty), toast());
		input.setText("4321");
		ok.performClick();
		assertEquals(string(R.string.password_error), toast());
		// A wrong entry clears the field and keeps the user on the splash.
		assertEquals("", input.getText().toString());
		assertNull(shadowOf(splash).getNextStartedActivity());

		// Spaces around the right digits are accepted, so the typed text is trimmed before it is
		// compared.
		input.setText(" 1234 ");
		ok.performClick();
		assertEquals(MainActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void setPasswordWithoutOne() {
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		View entry = settings.findViewById(R.id.setting_activity_password);
		entry.performClick();
		// Different entries show the enter_different toast, keep the dialog open and store
		// nothing.
		Dialog dialog = answer(R.id.set_password_bt_ok, SET, "abc", "abd");
		assertEquals(string(R.string.enter_different), toast());
		assertTrue(dialog.isShowing());
		assertFalse(prefs().contains("password"));
		answer(R.id.set_password_bt_no, SET);
		assertFalse(dialog.isShowing());

		entry.performClick();
		// Matching entries close the dialog and store the hash of abc.
		dialog = answer(R.id.set_password_bt_ok, SET, "abc", "abc");
		assertFalse(dialog.isShowing());
		assertEquals(PasswordHasher.hash("abc"), prefs().getString("password", null));
	}

	@Test
	public void changeAndClearThePassword() {
		prefs().edit().putString("password", PasswordHasher.hash("old")).commit();
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		View entry = settings.findViewById(R.id.setting_activity_password);
		entry.performClick();
		// A password is already stored, so the entry first opens the check dialog; an empty answer
		// gets the empty-password toast and a wrong one gets password_error2.
		Dialog check = answer(R.id.check_password_bt_ok, CHECK, "");
		assertEquals(string(R.string.password_is_empty), toast());
		answer(R.id.check_password_bt_ok, CHECK, "wrong");
		assertEquals(string(R.string.password_error2), toast());
		answer(R.id.check_password_bt_no, CHECK);
		assertFalse(check.isShowing());

		entry.performClick();
		// The right old password closes the check dialog and opens the set dialog, which answer
		// then finds as the latest dialog.
		check = answer(R.id.check_password_bt_ok, CHECK, "old");
		assertFalse(check.isShowing());
		// Two empty entries are accepted and store an empty string, after which the splash hides
		// its password frame.
		Dialog set = answer(R.id.set_password_bt_ok, SET, "", "");
		assertFalse(set.isShowing());
		assertEquals("", prefs().getString("password", null));

		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(View.INVISIBLE, splash.findViewById(R.id.splash_fl_password).getVisibility());
	}

	@Test
	public void aboutOpensFromTheSettings() {
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.setting_activity_about).performClick();
		assertEquals(AboutActivity.class.getName(),
				shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
	}
}
