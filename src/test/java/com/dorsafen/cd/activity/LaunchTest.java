/*
 * Robolectric tests that drive the app from its launcher entry to the countdown grid and out
 * through the back key. Static helpers, one of which PasswordTest also uses, run the main looper,
 * wait for a started activity, store countdowns through ExpectDayDao and read a grid cell's three
 * text views as one string. Tests that check the grid store countdowns before building
 * MainActivity, and Robolectric gives each test fresh storage, so cell counts start from zero.
 */
package com.dorsafen.cd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dorsafen.cd.dao.ExpectDayDao;
import com.dorsafen.cd.model.ExpectDay;
import com.dorsafen.countdown.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

/**
 * Start, the countdown grid and exit. Run alone, it prints what the grid shows after the splash.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	/**
	 * Milliseconds in one day, 86,400,000; the long factor makes every product with it long, so
	 * offsets such as 15 * DAY add safely to System.currentTimeMillis().
	 */
	static final long DAY = 24 * 60 * 60 * 1000L;

	/**
	 * Runs the tasks queued on the main looper that are due now, so posted work such as a dialog
	 * dismissal or a pending activity start takes effect before the next assertion.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Sleeps and runs the main looper until the activity has started another one. */
	static Intent awaitStarted(Activity activity) throws InterruptedException {
		// Polls up to 50 times at 100 ms, about five seconds in all, letting time pass before each
		// idle; null comes back if nothing was started in that time.
		Intent next = null;
		for (int i = 0; i < 50 && next == null; i++) {
			Thread.sleep(100);
			idle();
			// getNextStartedActivity removes the intent it returns, so the loop ends at the first
			// start and a later call will not see that intent again.
			next = shadowOf(activity).getNextStartedActivity();
		}
		return next;
	}

	/**
	 * Stores a countdown whose date is the target time in epoch milliseconds written as a decimal
	 * string, and returns the id of the last row getAll lists, which relies on a new row being
	 * listed last.
	 */
	static String addCountdown(String name, String shortName, long date) {
		ExpectDay day = new ExpectDay();
		day.setName(name);
		day.setShortName(shortName);
		day.setDate(String.valueOf(date));
		ExpectDayDao dao = new ExpectDayDao(RuntimeEnvironment.getApplication());
		dao.insert(day);
		ArrayList all = dao.getAll();
		return ((ExpectDay) all.get(all.size() - 1)).getId();
	}

	/**
	 * Builds a fresh cell with no view to reuse and joins its title, gap and number texts with
	 * single spaces; title 新年, gap 还剩 and number 15天 give 新年 还剩 15天.
	 */
	static String cellText(GridView grid, int position) {
		View cell = grid.getAdapter().getView(position, null, grid);
		return ((TextView) cell.findViewById(R.id.main_ed_item_tv_title)).getText() + " "
				+ ((TextView) cell.findViewById(R.id.main_ed_item_tv_gap)).getText() + " "
				+ ((TextView) cell.findViewById(R.id.main_ed_item_tv_number)).getText();
	}

	@Test
	public void launcherSplashPassesToTheGrid() throws Exception {
		// The extra minute keeps the remaining time above 15 whole days while the test runs, so
		// the cell still reads 15天 after a few seconds pass.
		addCountdown("新年", "新年", System.currentTimeMillis() + 15 * DAY + 60000);
		// The launcher activity is resolved from the package's manifest instead of being named, so
		// the test starts from whatever activity the app launches.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.dorsafen.countdown");
		Class<? extends Activity> splashClass = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity splash = Robolectric.buildActivity(splashClass, launch).setup().get();
		// No password is stored in this fresh environment, so the password frame stays hidden and
		// the splash moves on by itself.
		assertEquals(View.INVISIBLE, splash.findViewById(R.id.splash_fl_password).getVisibility());
		Intent next = awaitStarted(splash);
		assertNotNull(next);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		// The intent the splash started is built into a real MainActivity, so the grid is read as
		// it appears after the splash.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		GridView grid = (GridView) main.findViewById(R.id.main_gv);
		assertEquals("新年 还剩 15天", cellText(grid, 0));
		System.out.println("On screen: " + main.getClass().getSimpleName() + ", its grid:");
		// The adapter's last position is the add cell, which shows an image instead of text, so
		// the loop stops one short and that cell is printed as a label.
		for (int i = 0; i < grid.getAdapter().getCount() - 1; i++) {
			System.out.println("MainActivity cell " + i + ": " + cellText(grid, i));
		}
		System.out.println("MainActivity cell " + (grid.getAdapter().getCount() - 1) + ": add image");
	}

	@Test
	public void gridShowsPastAndComingCountdownsAndLeadsOn() {
		// The extra hour keeps each count clear of a day boundary while the test runs, so these
		// read 10天 ahead and 5天 back.
		addCountdown("毕业", "毕业", System.currentTimeMillis() + 10 * DAY + 3600000);
		addCountdown("相识", "相识", System.currentTimeMillis() - 5 * DAY - 3600000);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		GridView grid = (GridView) main.findViewById(R.id.main_gv);
		// Two countdowns plus the trailing add cell make 3 positions; the asserts below show the
		// coming countdown listed before the past one.
		assertEquals(3, grid.getAdapter().getCount());
		assertEquals("毕业 还剩 10天", cellText(grid, 0));
		assertEquals("相识 已经 5天", cellText(grid, 1));
		// The add cell shows its image and hides the title view rather than leaving it out.
		View addCell = grid.getAdapter().getView(2, null, grid);
		assertEquals(View.VISIBLE, addCell.findViewById(R.id.main_ed_item_image).getVisibility());
		assertEquals(View.INVISIBLE, addCell.findViewById(R.id.main_ed_item_tv_title).getVisibility());

		// Each click is checked at once, and reading the next started intent also removes it, so
		// the settings check sees only the intent from its own click.
		main.findViewById(R.id.main_diary).performClick();
		assertEquals(DiaryListActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.main_setting).performClick();
		assertEquals(SettingActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backAsksBeforeExit() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The back key goes through dispatchKeyEvent so the activity's own key handling runs and
		// opens a confirmation dialog instead of finishing.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// idle lets the dismissal posted by the click run before isShowing is checked; the
		// negative button must leave the activity running.
		idle();
		assertFalse(dialog.isShowing());
		assertFalse(main.isFinishing());

		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// A second back press opens a new dialog, so the latest dialog is read again; its positive
		// button closes it and finishes the activity.
		dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertTrue(main.isFinishing());
	}
}
