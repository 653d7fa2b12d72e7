/*
 * Robolectric tests that drive the countdown screens end to end: the MainActivity grid, the
 * AddExpectDayActivity form, the ShowTimeActivity clock and the ShowImageActivity screenshot
 * screen. Records are made through the form or directly with LaunchTest.addCountdown, then read
 * back with ExpectDayDao to check what was stored. Dialogs are answered through ShadowAlertDialog,
 * and each started activity is captured as an intent and built from it, so every hand-off between
 * screens is checked through its extras.
 */
package com.dorsafen.cd.activity;

import static com.dorsafen.cd.activity.LaunchTest.DAY;
import static com.dorsafen.cd.activity.LaunchTest.addCountdown;
import static com.dorsafen.cd.activity.LaunchTest.cellText;
import static com.dorsafen.cd.activity.LaunchTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsafen.cd.dao.ExpectDayDao;
import com.dorsafen.cd.model.ExpectDay;
import com.dorsafen.cd.util.ImageStorage;
import com.dorsafen.countdown.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class CountdownTest {

	/**
	 * Clicks a button of the most recent dialog, then idles so the work that the click posted
	 * runs.
	 */
	private static void clickDialogButton(int which) {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(which).performClick();
		idle();
	}

	/**
	 * Uses a new DAO on the test application each time; the delete test expects it to return null
	 * once a record is gone.
	 */
	private static ExpectDay find(String id) {
		return new ExpectDayDao(RuntimeEnvironment.getApplication()).findById(id);
	}

	/** Fills the form through its date and time dialogs and saves. */
	private static void fillAndSave(AddExpectDayActivity form, String name, Calendar when) {
		((EditText) form.findViewById(R.id.add_expect_day_name)).setText(name);
		((EditText) form.findViewById(R.id.add_expect_day_short_name)).setText(name);
		// Each click on the date label builds a new DatePicker, so the picker is set after the
		// click and before confirming, which is when the form takes its value.
		form.findViewById(R.id.add_expect_day_date).performClick();
		form.datePicker.updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH),
				when.get(Calendar.DATE));
		clickDialogButton(DialogInterface.BUTTON_POSITIVE);
		form.findViewById(R.id.add_expect_day_time).performClick();
		// Both setters are needed: the form's save uses hour and minute, and the assertion below
		// reads them back from the time label.
		form.timePicker.setHour(when.get(Calendar.HOUR_OF_DAY));
		form.timePicker.setMinute(when.get(Calendar.MINUTE));
		clickDialogButton(DialogInterface.BUTTON_POSITIVE);
		form.findViewById(R.id.add_expect_day_save).performClick();
	}

	/** Holds a finger on the cell past the long-press timeout; only the menu may show. */
	private static void longPressMenu(GridView grid, int position, int item) {
		// getChildAt counts from the first visible cell, so the adapter position is shifted by it.
		View cell = grid.getChildAt(position - grid.getFirstVisiblePosition());
		// Touches the centre of the cell.
		float x = cell.getLeft() + cell.getWidth() / 2f;
		float y = cell.getTop() + cell.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// Advancing the looper by twice the long-press timeout fires the long press before
		// ACTION_UP is sent.
		shadowOf(Looper.getMainLooper())
				.idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() * 2L));
		grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
				MotionEvent.ACTION_UP, x, y, 0));
		idle();
		// A long press must not also act as a plain click, which would start an activity.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		// Chooses a menu entry by index; these tests use 1 to edit and 2 to delete.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		idle();
	}

	private static int digit(ImageView view) {
		// Relies on digit0 to digit9 having consecutive resource ids, so digit0 gives 0 and digit9
		// gives 9.
		return shadowOf(view.getDrawable()).getCreatedFromResId() - R.drawable.digit0;
	}

	@Test
	public void addComingAndPastCountdownsFromTheGrid() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class)
				.setup();
		GridView grid = (GridView) controller.get().findViewById(R.id.main_gv);
		// The grid's last cell is the add cell, and clicking it starts the form.
		grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
		Intent formIntent = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(AddExpectDayActivity.class.getName(), formIntent.getComponent().getClassName());

		Calendar coming = Calendar.getInstance();
		// Twenty days plus two minutes: the two minutes cover the up to 59 seconds that save()
		// drops and the run time, so the whole-day count stays 20.
		coming.add(Calendar.DATE, 20);
		coming.add(Calendar.MINUTE, 2);
		AddExpectDayActivity form = Robolectric.buildActivity(AddExpectDayActivity.class, formIntent)
				.setup().get();
		fillAndSave(form, "生日", coming);
		assertTrue(form.isFinishing());
		// The time label shows the confirmed hour and minute, not the ones onCreate set.
		assertEquals(coming.get(Calendar.HOUR_OF_DAY) + "时" + coming.get(Calendar.MINUTE) + "分",
				((TextView) form.findViewById(R.id.add_expect_day_time)).getText().toString());
		ArrayList all = new ExpectDayDao(form).getAll();
		// save() zeroes seconds and milliseconds, so the expected value must too.
		coming.set(Calendar.SECOND, 0);
		coming.set(Calendar.MILLISECOND, 0);
		assertEquals(String.valueOf(coming.getTimeInMillis()), ((ExpectDay) all.get(0)).getDate());

		Calendar past = Calendar.getInstance();
		// Three days and two minutes back: the interval is a little over 3 days, which truncates
		// to -3 and shows as 3 days.
		past.add(Calendar.DATE, -3);
		past.add(Calendar.MINUTE, -2);
		fillAndSave(Robolectric.buildActivity(AddExpectDayActivity.class, formIntent).setup().get(),
				"入学", past);

		AddExpectDayActivity empty = Robolectric.buildActivity(AddExpectDayActivity.class, formIntent)
				.setup().get();
		// The same empty form is filled with no name, so save shows the toast and the form stays
		// open.
		fillAndSave(empty, "", past);
		assertEquals("名称和简称不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(empty.isFinishing());

		// Pausing and resuming runs MainActivity.onResume, which rebuilds the adapter; the 3 cells
		// are the two records plus the add cell.
		controller.pause().resume();
		assertEquals(3, grid.getAdapter().getCount());
		assertEquals("生日 还剩 20天", cellText(grid, 0));
		assertEquals("入学 已经 3天", cellText(grid, 1));
	}

	@Test
	public void editChangesOnlyThatCountdown() {
		// The first record added sits at grid position 0, the cell the long press targets.
		String first = addCountdown("考试", "考试", System.currentTimeMillis() + 30 * DAY);
		String second = addCountdown("旅行", "旅行", System.currentTimeMillis() + 60 * DAY);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		longPressMenu((GridView) main.findViewById(R.id.main_gv), 0, 1);
		Intent formIntent = shadowOf(main).getNextStartedActivity();
		assertEquals(first, formIntent.getStringExtra("id"));

		AddExpectDayActivity form = Robolectric.buildActivity(AddExpectDayActivity.class, formIntent)
				.setup().get();
		EditText name = (EditText) form.findViewById(R.id.add_expect_day_name);
		assertEquals("考试", name.getText().toString());
		name.setText("期末考试");
		// Both dates are taken before saving, so the comparisons below show which record changed.
		String firstDate = find(first).getDate();
		String secondDate = find(second).getDate();
		form.findViewById(R.id.add_expect_day_save).performClick();
		assertEquals("期末考试", find(first).getName());
		// The form keeps the date to the minute.
		assertTrue(Math.abs(Long.parseLong(firstDate) - Long.parseLong(find(first).getDate())) < 60000);
		assertEquals("旅行", find(second).getName());
		// The untouched record keeps its date to the millisecond.
		assertEquals(secondDate, find(second).getDate());

		ShowTimeActivity screen = Robolectric.buildActivity(ShowTimeActivity.class,
				new Intent().putExtra("id", second)).setup().pause().get();
		// The clock screen's edit button also hands its record's id to the form.
		screen.findViewById(R.id.show_time_editer).performClick();
		assertEquals(second, shadowOf(screen).getNextStartedActivity().getStringExtra("id"));
	}

	@Test
	public void viewShowsTheLiveClockMenuAndShareText() throws Exception {
		// 12 days, 3 hours, 4 minutes and 30 seconds ahead; the 30-second margin keeps the minute
		// digits at 04 after the sleep below.
		long target = System.currentTimeMillis() + 12 * DAY + 3 * 3600000L + 4 * 60000L + 30000L;
		String id = addCountdown("婚礼纪念日", "婚礼", target);
		ActivityController<ShowTimeActivity> controller = Robolectric.buildActivity(
				ShowTimeActivity.class, new Intent().putExtra("id", id)).setup();
		ShowTimeActivity screen = controller.get();
		Thread.sleep(300);
		idle();
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(target);
		assertEquals("婚礼纪念日", ((TextView) screen.findViewById(R.id.show_time_tital_tv)).getText());
		// The expected label is built from the target's own Calendar fields, with the month plus
		// one since Calendar months start at 0.
		assertEquals("距：" + c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月"
				+ c.get(Calendar.DATE) + "日" + c.get(Calendar.HOUR_OF_DAY) + "时"
				+ c.get(Calendar.MINUTE) + "分" + c.get(Calendar.SECOND) + "秒",
				((TextView) screen.findViewById(R.id.show_time_time_tv)).getText());
		assertEquals("还有", ((TextView) screen.findViewById(R.id.show_time_distance_tv)).getText());
		assertEquals(View.GONE, screen.dayQianView.getVisibility());
		// 12 days fills the hundreds, tens and ones views as 012 while the thousands view is gone;
		// hours and minutes use two views each, giving 03 and 04.
		assertEquals("012 03 04", "" + digit(screen.dayBaiView) + digit(screen.dayShiView)
				+ digit(screen.dayGeView) + " " + digit(screen.hourShiView)
				+ digit(screen.hourGeView) + " " + digit(screen.minuteShiView)
				+ digit(screen.minuteGeView));

		screen.findViewById(R.id.show_time_share).performClick();
		Intent share = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT)
				.startsWith("距离：婚礼纪念日(" + c.get(Calendar.YEAR) + "年"));
		// The share text gives days, hours and minutes without padding: 12天3小时4分.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("还剩:12天3小时4分"));

		View menu = screen.findViewById(R.id.test);
		// The menu button hides the menu view and the MENU key toggles it. While it is hidden,
		// BACK shows it again instead of closing; only BACK with the menu shown finishes the
		// screen.
		screen.findViewById(R.id.show_time_activity_menu).performClick();
		assertEquals(View.INVISIBLE, menu.getVisibility());
		pressKey(screen, KeyEvent.KEYCODE_MENU);
		assertEquals(View.VISIBLE, menu.getVisibility());
		pressKey(screen, KeyEvent.KEYCODE_MENU);
		pressKey(screen, KeyEvent.KEYCODE_BACK);
		assertEquals(View.VISIBLE, menu.getVisibility());
		assertFalse(screen.isFinishing());
		pressKey(screen, KeyEvent.KEYCODE_BACK);
		assertTrue(screen.isFinishing());
		controller.pause();
	}

	/**
	 * Sends a down event and then an up event, as a real key press does.
	 */
	private static void pressKey(ShowTimeActivity screen, int keyCode) {
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		idle();
	}

	@Test
	public void pastCountdownLightsTheThousandsDigit() throws Exception {
		// 1234 days and one minute back: the extra minute keeps the truncated day count at 1234
		// instead of 1233 as time passes.
		String id = addCountdown("出生", "出生", System.currentTimeMillis() - 1234 * DAY - 60000);
		ActivityController<ShowTimeActivity> controller = Robolectric.buildActivity(
				ShowTimeActivity.class, new Intent().putExtra("id", id)).setup();
		ShowTimeActivity screen = controller.get();
		Thread.sleep(300);
		idle();
		assertEquals("已经", ((TextView) screen.findViewById(R.id.show_time_distance_tv)).getText());
		// A four-digit count shows the thousands view but not the ten-thousands view.
		assertEquals(View.GONE, screen.dayWanView.getVisibility());
		assertEquals(View.VISIBLE, screen.dayQianView.getVisibility());
		assertEquals("1234", "" + digit(screen.dayQianView) + digit(screen.dayBaiView)
				+ digit(screen.dayShiView) + digit(screen.dayGeView));
		controller.pause();
	}

	@Test
	public void screenshotIsSavedOnceSharedAndItsButtonsToggle() {
		String id = addCountdown("假期", "假期", System.currentTimeMillis() + 3 * DAY);
		ShowTimeActivity screen = Robolectric.buildActivity(ShowTimeActivity.class,
				new Intent().putExtra("id", id)).setup().pause().get();
		screen.findViewById(R.id.camera_iv).performClick();
		Intent imageIntent = shadowOf(screen).getNextStartedActivity();
		assertEquals(ShowImageActivity.class.getName(), imageIntent.getComponent().getClassName());
		ShowImageActivity image = Robolectric.buildActivity(ShowImageActivity.class, imageIntent)
				.setup().get();

		// External storage starts unmounted here, so the first save reports the storage check
		// failing; mounting it lets the save go through.
		image.findViewById(R.id.show_time_save_bt).performClick();
		assertEquals("对不起，请检查SD卡！", ShadowToast.getTextOfLatestToast());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		image.findViewById(R.id.show_time_save_bt).performClick();
		assertEquals(image.getString(R.string.save_succeed), ShadowToast.getTextOfLatestToast());
		// Exactly one file is written under ImageStorage.getDirectory(), and it is not empty.
		File[] saved = new File(ImageStorage.getDirectory()).listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].length() > 0);
		// Saving the same picture a second time is refused with a toast.
		image.findViewById(R.id.show_time_save_bt).performClick();
		assertEquals("您已经保存过了", ShadowToast.getTextOfLatestToast());

		image.findViewById(R.id.show_time_share_bt).performClick();
		Intent share = shadowOf(image).getNextStartedActivity();
		assertEquals("image/jpeg", share.getType());
		// The image share points at the saved file through EXTRA_STREAM.
		assertEquals(Uri.fromFile(saved[0]), share.getParcelableExtra(Intent.EXTRA_STREAM));

		View buttons = image.findViewById(R.id.show_image_rl);
		// Tapping the picture toggles the button bar between invisible and visible.
		image.findViewById(R.id.show_image_activity_iv).performClick();
		assertEquals(View.INVISIBLE, buttons.getVisibility());
		image.findViewById(R.id.show_image_activity_iv).performClick();
		assertEquals(View.VISIBLE, buttons.getVisibility());
	}

	@Test
	public void deleteFromTheGridMenuAndFromTheClockScreen() {
		String first = addCountdown("搬家", "搬家", System.currentTimeMillis() + 8 * DAY);
		String second = addCountdown("面试", "面试", System.currentTimeMillis() + 9 * DAY + 60000);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		GridView grid = (GridView) main.findViewById(R.id.main_gv);
		// Menu entry 2 deletes in place: the grid drops to 2 cells, the remaining record plus the
		// add cell, without the activity being resumed.
		longPressMenu(grid, 0, 2);
		assertNull(find(first));
		assertEquals(main.getString(R.string.delete_succeed), ShadowToast.getTextOfLatestToast());
		assertEquals(2, grid.getAdapter().getCount());
		// The remaining record moves to position 0; its extra minute keeps the count at 9 days.
		assertEquals("面试 还剩 9天", cellText(grid, 0));

		ShowTimeActivity screen = Robolectric.buildActivity(ShowTimeActivity.class,
				new Intent().putExtra("id", second)).setup().pause().get();
		screen.findViewById(R.id.show_time_delete).performClick();
		// The negative button keeps the record and the screen open, and the positive button
		// deletes the record and finishes the screen.
		clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("面试", find(second).getName());
		assertFalse(screen.isFinishing());
		screen.findViewById(R.id.show_time_delete).performClick();
		clickDialogButton(DialogInterface.BUTTON_POSITIVE);
		assertNull(find(second));
		assertTrue(screen.isFinishing());
	}
}
