/*
 * Shows every diary entry for one day in a ViewPager. It takes the DayCount sent by
 * DiaryItemClickListener and loads that day's entries from DiaryDao. It then works out the weekday
 * name and gives both to DiaryPagerAdapter. Pause and resume are reported to the analytics agent.
 */
package com.dorsafen.cd.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.umeng.analytics.MobclickAgent;
import com.dorsafen.cd.util.WeekNames;
import com.dorsafen.cd.dao.DiaryDao;
import com.dorsafen.cd.model.DayCount;
import com.dorsafen.cd.ui.DiaryPagerAdapter;
import com.dorsafen.countdown.R;

import java.util.ArrayList;
import java.util.Calendar;

public class ReadDiarayActivity extends Activity {
	private ViewPager diaryPager;
	private DiaryDao diaryDao;
	private DayCount diary;
	private ArrayList diaries;
	private String weekName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		diaryDao = new DiaryDao(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.read_diaray_activity);
		diaryPager = (ViewPager) findViewById(R.id.read_diary_activity_gd);

		Bundle bundle = getIntent().getBundleExtra("bundle");
		// The same three date values feed the DAO query and the Calendar below; getDay must parse
		// as an int.
		diary = (DayCount) bundle.getSerializable("diary");
		//拿到对应日期的日记列表
		diaries = diaryDao.getEntries(diary.getDate()[0], diary.getDate()[1],
				Integer.parseInt(diary.getDay()));
		// 获取某天所对应的星期名字
		Calendar calendar = Calendar.getInstance();
		// Calendar.set reads the second value as a zero-based month. The time of day stays at the
		// current time, which does not change the weekday.
		calendar.set(diary.getDate()[0], diary.getDate()[1],
				Integer.parseInt(diary.getDay()));
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); WeekNames gets this number.
		int week = calendar.get(Calendar.DAY_OF_WEEK);
		weekName = WeekNames.getWeekName(week);
		//给ViewPager设置适配器
		DiaryPagerAdapter adapter=new DiaryPagerAdapter(this, diaries, weekName);
		diaryPager.setAdapter(adapter);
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
