/*
 * Robolectric tests for the diary: writing an entry from a countdown screen through
 * AddDiaryActivity, the DiaryListActivity list in month sections, and reading, editing and
 * deleting in ReadDiarayActivity. Entries are seeded with addEntry straight through DiaryDao,
 * using zero-based months, and checked back with getEntries and findById. Screens are built from
 * the intents that the previous screen started.
 */
package com.dorsafen.cd.activity;

import static com.dorsafen.cd.activity.LaunchTest.addCountdown;
import static com.dorsafen.cd.activity.LaunchTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorsafen.cd.dao.DiaryDao;
import com.dorsafen.cd.model.Diary;
import com.dorsafen.countdown.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DiaryTest {

	private static DiaryDao dao() {
		return new DiaryDao(RuntimeEnvironment.getApplication());
	}

	/** Month is zero-based, as the app stores it. */
	private static void addEntry(int year, int month, int day, String mood) {
		// Every seeded entry gets face 2, so a stored face of 3 can only come from the picker.
		Diary diary = new Diary();
		diary.setYear(year);
		diary.setMonth(month);
		diary.setDay(day);
		diary.setFace(2);
		diary.setMood(mood);
		dao().insert(diary);
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	@Test
	public void writeFromACountdownScreen() {
		// The countdown only serves to reach its screen's add-diary button.
		String id = addCountdown("周年", "周年", System.currentTimeMillis());
		ShowTimeActivity screen = Robolectric.buildActivity(ShowTimeActivity.class,
				new Intent().putExtra("id", id)).setup().pause().get();
		screen.findViewById(R.id.show_time_add_diary).performClick();
		Intent formIntent = shadowOf(screen).getNextStartedActivity();
		AddDiaryActivity form = Robolectric.buildActivity(AddDiaryActivity.class, formIntent)
				.setup().get();
		form.findViewById(R.id.add_diary_icon).performClick();
		assertTrue(form.iconPopup.isShowing());
		((GridView) form.iconPopup.getContentView()).performItemClick(null, 3, 3);
		assertFalse(form.iconPopup.isShowing());

		EditText mood = (EditText) form.findViewById(R.id.add_diary_mood);
		// 140 copies of one character are exactly at the limit, so 0 characters remain and the
		// counter is gray.
		mood.setText(new String(new char[140]).replace('\0', '好'));
		assertEquals("还可以输入0个字!", form.wordCountView.getText().toString());
		assertEquals(Color.GRAY, form.wordCountView.getCurrentTextColor());
		// 141 characters are one over: the counter turns red and save refuses, so the form stays
		// open.
		mood.append("!");
		assertEquals("字数超过了1个字!", form.wordCountView.getText().toString());
		assertEquals(Color.RED, form.wordCountView.getCurrentTextColor());
		form.findViewById(R.id.add_diary_save).performClick();
		assertFalse(form.isFinishing());

		// Five characters leave 135 of the 140.
		mood.setText("今天很开心");
		assertEquals("还可以输入135个字!", form.wordCountView.getText().toString());
		form.findViewById(R.id.add_diary_save).performClick();
		assertTrue(form.isFinishing());
		Calendar today = Calendar.getInstance();
		// Today's entries are looked up with Calendar's zero-based month, as the form stores it.
		ArrayList entries = dao().getEntries(today.get(Calendar.YEAR), today.get(Calendar.MONTH),
				today.get(Calendar.DATE));
		assertEquals(1, entries.size());
		assertEquals(3, ((Diary) entries.get(0)).getFace());
		assertEquals("今天很开心", ((Diary) entries.get(0)).getMood());

		// A fresh form from the same intent has empty text, so save shows the empty-text toast and
		// nothing is added.
		AddDiaryActivity empty = Robolectric.buildActivity(AddDiaryActivity.class, formIntent)
				.setup().get();
		empty.findViewById(R.id.add_diary_save).performClick();
		assertEquals("日记内容不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(1, dao().getEntries(today.get(Calendar.YEAR), today.get(Calendar.MONTH),
				today.get(Calendar.DATE)).size());
	}

	@Test
	public void listShowsMonthSectionsWithOneRowPerDay() {
		// Month 10 is November: two entries on the 5th, one on the 20th, and one on December 1st,
		// stored as month 11.
		addEntry(2026, 10, 5, "一");
		addEntry(2026, 10, 20, "二");
		addEntry(2026, 10, 5, "三");
		addEntry(2026, 11, 1, "四");
		DiaryListActivity list = Robolectric.buildActivity(DiaryListActivity.class).setup().get();
		ListView listView = (ListView) list.findViewById(R.id.diary_list_lv);
		// There are three rows, one per day with entries rather than one per entry, so the 5th
		// shows 2 entries.
		assertEquals(3, listView.getAdapter().getCount());
		String rows = "";
		for (int i = 0; i < 3; i++) {
			View row = listView.getAdapter().getView(i, null, listView);
			// The month header is visible only on the first row of each month section.
			View header = row.findViewById(R.id.header);
			rows += (header.getVisibility() == View.VISIBLE ? text(row, R.id.header) + " " : "")
					+ text(row, R.id.read_diary_item_day) + " " + text(row, R.id.read_diary_item_number)
					+ " " + text(row, R.id.read_diary_item_week) + "; ";
		}
		// Either order of days within November is accepted, since the test does not fix it.
		assertTrue(rows, rows.startsWith("2026年11月 05日 有2篇日记 星期四; 20日 有1篇日记 星期五; ")
				|| rows.startsWith("2026年11月 20日 有1篇日记 星期五; 05日 有2篇日记 星期四; "));
		// The December section comes last, and 1 December 2026 is a Tuesday.
		assertTrue(rows, rows.endsWith("2026年12月 01日 有1篇日记 星期二; "));
		// The pinned header shows the month of the first section.
		assertEquals("2026年11月", text(list.getWindow().getDecorView(), R.id.diary_list_header));
	}

	@Test
	public void readEditAndDeleteTheEntriesOfADay() {
		// Two entries on one day; month 11 is December, shown as 12.
		addEntry(2026, 11, 5, "早上跑步");
		addEntry(2026, 11, 5, "晚上看书");
		DiaryListActivity list = Robolectric.buildActivity(DiaryListActivity.class).setup().get();
		ListView listView = (ListView) list.findViewById(R.id.diary_list_lv);
		// The reader is started for a result, so the list is rebuilt when it returns.
		listView.performItemClick(null, 0, 0);
		Intent readIntent = shadowOf(list).getNextStartedActivityForResult().intent;
		ReadDiarayActivity read = Robolectric.buildActivity(ReadDiarayActivity.class, readIntent)
				.setup().get();
		ViewPager pager = (ViewPager) read.findViewById(R.id.read_diary_activity_gd);
		assertEquals(2, pager.getAdapter().getCount());
		View page = pager.getChildAt(0);
		// The page date shows the month plus one, 2026-12-5, and 5 December 2026 is a Saturday.
		assertEquals("2026-12-5 星期六 早上跑步", text(page, R.id.read_diary_tital_date_tv) + " "
				+ text(page, R.id.read_diary_tital_week_tv) + " "
				+ text(page, R.id.read_diary_item_body_tv));

		page.findViewById(R.id.read_diary_item_menu).performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		menu.getContentView().findViewById(R.id.read_diary_item_men_edit_ll).performClick();
		Intent editIntent = shadowOf(read).getNextStartedActivity();
		// Choosing edit starts the form with the entry's id and finishes the reader.
		assertTrue(read.isFinishing());
		String id = editIntent.getStringExtra("id");
		AddDiaryActivity form = Robolectric.buildActivity(AddDiaryActivity.class, editIntent)
				.setup().get();
		EditText mood = (EditText) form.findViewById(R.id.add_diary_mood);
		assertEquals("早上跑步", mood.getText().toString());
		mood.setText("早上跑了五公里");
		form.findViewById(R.id.add_diary_save).performClick();
		Diary edited = dao().findById(id);
		// Editing keeps the stored date, so year, month and day are still 2026, 11 and 5.
		assertEquals("早上跑了五公里 2026 11 5", edited.getMood() + " " + edited.getYear() + " "
				+ edited.getMonth() + " " + edited.getDay());
		// Any result makes onActivityResult rebuild the list; RESULT_CANCELED is enough.
		shadowOf(list).receiveResult(readIntent, Activity.RESULT_CANCELED, null);
		listView.performItemClick(null, 0, 0);
		read = Robolectric.buildActivity(ReadDiarayActivity.class,
				shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
		page = ((ViewPager) read.findViewById(R.id.read_diary_activity_gd)).getChildAt(0);
		assertEquals("早上跑了五公里", text(page, R.id.read_diary_item_body_tv));

		page.findViewById(R.id.read_diary_item_menu).performClick();
		menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Delete closes the popup and the reader and removes only that entry, leaving 1 for the
		// day.
		menu.getContentView().findViewById(R.id.read_diary_item_men_delete_ll).performClick();
		assertFalse(menu.isShowing());
		assertTrue(read.isFinishing());
		assertEquals(1, dao().getEntries(2026, 11, 5).size());
		shadowOf(list).receiveResult(readIntent, Activity.RESULT_CANCELED, null);
		assertEquals("有1篇日记", text(listView.getAdapter().getView(0, null, listView),
				R.id.read_diary_item_number));

		// The reader's back image finishes it.
		ReadDiarayActivity again = Robolectric.buildActivity(ReadDiarayActivity.class, readIntent)
				.setup().get();
		((ViewPager) again.findViewById(R.id.read_diary_activity_gd)).getChildAt(0)
				.findViewById(R.id.read_diary_item_banck_iv).performClick();
		assertTrue(again.isFinishing());
	}
}
