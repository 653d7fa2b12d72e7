/*
 * Keeps the chosen moment in five int fields: onCreate fills them from now or from the stored
 * record, the date and time dialogs change them through their confirm listeners, and save() folds
 * them into one Calendar. Each dialog gets a new picker, kept in a field and replaced on every
 * opening. Both labels are first written in onCreate from the same fields.
 */
package com.dorsafen.cd.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.dorsafen.cd.dao.ExpectDayDao;
import com.dorsafen.cd.model.ExpectDay;
import com.dorsafen.countdown.R;

import java.util.Calendar;

/**
 * Adds a countdown, or edits the one named by the "id" extra. The date is stored as epoch
 * milliseconds in a decimal string.
 */
public class AddExpectDayActivity extends Activity {
	DatePicker datePicker;
	TimePicker timePicker;
	int year;
	// Zero-based, as DatePicker and Calendar give it.
	int month;
	int day;
	int hour;
	int minute;
	TextView dateView;
	TextView timeView;
	private EditText nameInput;
	private EditText shortNameInput;
	private ExpectDay expectDay;
	private ExpectDayDao expectDayDao;

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_expect_day_date:
			// A fresh picker starts at the current fields, and the cancel button has no listener,
			// so cancelling leaves year, month and day unchanged.
			datePicker = new DatePicker(this);
			datePicker.init(year, month, day, null);
			new AlertDialog.Builder(this).setTitle("选择日期").setView(datePicker)
					.setPositiveButton("确定", new DatePickConfirmListener(this))
					.setNegativeButton("取消", null).show();
			break;
		case R.id.add_expect_day_time:
			timePicker = new TimePicker(this);
			// The 24-hour view makes the picker's hour the same 0 to 23 value as
			// Calendar.HOUR_OF_DAY.
			timePicker.setIs24HourView(true);
			timePicker.setCurrentHour(hour);
			timePicker.setCurrentMinute(minute);
			new AlertDialog.Builder(this).setTitle("选择时间").setView(timePicker)
					.setPositiveButton("确定", new TimePickConfirmListener(this))
					.setNegativeButton("取消", null).show();
			break;
		case R.id.add_expect_day_save:
			save();
			break;
		}
	}

	/**
	 * Refuses an empty name or short name; otherwise stores the record and closes the screen.
	 */
	private void save() {
		// Both names are trimmed first, so a whitespace-only name is refused just like an empty
		// one.
		String name = nameInput.getText().toString().trim();
		String shortName = shortNameInput.getText().toString().trim();
		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(shortName)) {
			Toast.makeText(this, "名称和简称不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		Calendar calendar = Calendar.getInstance();
		// Seconds and milliseconds are zeroed, so the stored time always falls on a whole minute:
		// picking 9:05 stores the epoch milliseconds of 9:05:00.000 in the device's time zone.
		calendar.set(year, month, day, hour, minute, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		expectDay.setName(name);
		expectDay.setShortName(shortName);
		// Kept as a decimal string, which onCreate reads back with Long.parseLong.
		expectDay.setDate(String.valueOf(calendar.getTimeInMillis()));
		if (expectDay.getId() == null) {
			expectDayDao.insert(expectDay);
		} else {
			expectDayDao.update(expectDay);
		}
		finish();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_expect_day_activity);
		nameInput = (EditText) findViewById(R.id.add_expect_day_name);
		shortNameInput = (EditText) findViewById(R.id.add_expect_day_short_name);
		dateView = (TextView) findViewById(R.id.add_expect_day_date);
		timeView = (TextView) findViewById(R.id.add_expect_day_time);
		expectDayDao = new ExpectDayDao(this);
		Calendar calendar = Calendar.getInstance();
		String id = getIntent().getStringExtra("id");
		// For an edit, the record's date replaces now in the calendar; a new record starts at the
		// current minute.
		expectDay = id == null ? new ExpectDay() : expectDayDao.findById(id);
		if (id != null) {
			nameInput.setText(expectDay.getName());
			shortNameInput.setText(expectDay.getShortName());
			calendar.setTimeInMillis(Long.parseLong(expectDay.getDate()));
		}
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DATE);
		hour = calendar.get(Calendar.HOUR_OF_DAY);
		minute = calendar.get(Calendar.MINUTE);
		// The month is zero-based, so one is added for display: month 0 shows as 1月.
		dateView.setText(year + "年" + (month + 1) + "月" + day + "日");
		// Minutes are not zero-padded, so 9:05 shows as 9时5分.
		timeView.setText(hour + "时" + minute + "分");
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
