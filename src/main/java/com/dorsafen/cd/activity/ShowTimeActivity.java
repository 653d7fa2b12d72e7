/*
 * Shows a full-screen countdown to one saved ExpectDay. onResume reads the "id" extra and reloads
 * the record from ExpectDayDao. It fills in the title, the target date and the direction word,
 * then starts a CountdownTickThread given this activity. onPause clears resumed. The digit views,
 * countdown, id, updateHandler and resumed are package-private, so other classes in the package
 * can reach them. onClick shares text, takes a screenshot, opens the diary or editor screens,
 * confirms deletes and slides the menu.
 */
package com.dorsafen.cd.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.dorsafen.cd.util.AnimationUtils;
import com.dorsafen.cd.dao.ExpectDayDao;
import com.dorsafen.cd.model.ExpectDay;
import com.dorsafen.countdown.R;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;

public class ShowTimeActivity extends Activity {
	/**
	 * Cleared in onPause and set to true in onResume just before each new tick thread starts.
	 */
	boolean resumed = true;
	/**
	 * The menu starts shown, so the first toggle hides it.
	 */
	private boolean menuShown = true;
	/**
	 * Set in onResume from the record's stored milliseconds. buildShareText reads it, so it relies
	 * on onResume having run, which happens before any click.
	 */
	private Calendar calendar;
	String id;
	/**
	 * The handler is built with this activity when the field is initialised.
	 */
	Handler updateHandler = new ShowTimeHandler(this);

	private void toggleMenu() {
		// Hiding and showing both animate over 300 ms.
		if (menuShown)
			AnimationUtils.hide(menuLayout, 300);
		else
			AnimationUtils.show(menuLayout, 300);
		menuShown = !menuShown;
	}

	/**
	 * Builds the share text from the name, the target date and the time left, split into days,
	 * hours, minutes and seconds.
	 */
	private String buildShareText() {
		StringBuilder sb = new StringBuilder();
		// getDate holds epoch milliseconds as a decimal string; a non-numeric value throws
		// NumberFormatException.
		long targetTime = Long.parseLong(countdown.getDate());
		sb.append("距离：" + countdown.getName() + "(" + calendar.get(Calendar.YEAR)
				+ "年" + (calendar.get(Calendar.MONTH) + 1) + "月"
				+ calendar.get(Calendar.DATE) + "日"
				+ calendar.get(Calendar.HOUR_OF_DAY) + "时"
				+ calendar.get(Calendar.MINUTE) + "分"
				+ calendar.get(Calendar.SECOND) + "秒" + ")")
				.append("还剩:");
		long timeDifference = targetTime - System.currentTimeMillis();
		// A target in the past clamps to zero, so the text reads 0天0小时0分0秒 and never shows
		// negative values.
		timeDifference = timeDifference < 0 ? 0 : timeDifference;
		// Example: 90,061,000 ms gives 1 day. The 3,661,000 left gives 1 hour, then 61,000 gives 1
		// minute and 1,000 gives 1 second.
		long leaveTime = timeDifference / 1000 / 60 / 60 / 24;
		sb.append(leaveTime + "天");
		// Each step subtracts the unit just taken, so the next division sees only the remainder.
		timeDifference = timeDifference - leaveTime * 24 * 60 * 60 * 1000;
		leaveTime = timeDifference / 1000 / 60 / 60;
		sb.append(leaveTime + "小时");
		timeDifference = timeDifference - leaveTime * 1000 * 60 * 60;
		leaveTime = timeDifference / 60 / 1000;
		sb.append(leaveTime + "分");
		timeDifference = timeDifference - leaveTime * 60 * 1000;
		leaveTime = timeDifference / 1000;
		sb.append(leaveTime + "秒啦！ 自:@喜果倒计时");
		return sb.toString();
	}

	ExpectDay countdown;
	ExpectDayDao countdownDao;
	private TextView titleView;
	private TextView targetDateView;
	private RelativeLayout menuLayout;
	private TextView timeDistance;
	/**
	 * Eleven image views are filled in initViews; they are package-private for use outside this
	 * class.
	 */
	ImageView dayWanView;
	ImageView dayQianView;
	ImageView dayBaiView;
	ImageView dayShiView;
	ImageView dayGeView;
	ImageView hourShiView;
	ImageView hourGeView;
	ImageView minuteShiView;
	ImageView minuteGeView;
	ImageView secondShiView;
	ImageView secondGeView;

	private void initViews() {
		dayWanView = (ImageView) findViewById(R.id.dayWan);
		dayQianView = (ImageView) findViewById(R.id.dayQian);
		dayBaiView = (ImageView) findViewById(R.id.dayBai);
		dayShiView = (ImageView) findViewById(R.id.dayShi);
		dayGeView = (ImageView) findViewById(R.id.dayGe);
		hourShiView = (ImageView) findViewById(R.id.hourShi);
		hourGeView = (ImageView) findViewById(R.id.hourGe);
		minuteShiView = (ImageView) findViewById(R.id.minuteShi);
		minuteGeView = (ImageView) findViewById(R.id.minuteGe);
		secondShiView = (ImageView) findViewById(R.id.secondShi);
		secondGeView = (ImageView) findViewById(R.id.secondGe);

		titleView = (TextView) findViewById(R.id.show_time_tital_tv);
		targetDateView = (TextView) findViewById(R.id.show_time_time_tv);
		timeDistance = (TextView) findViewById(R.id.show_time_distance_tv);
		// Called from onCreate, so AnimationUtils is set up before any click or key can call
		// toggleMenu.
		AnimationUtils.init(this);

		menuLayout = (RelativeLayout) findViewById(R.id.test);
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.show_time_share:
			MobclickAgent.onEvent(this, "share_text");
			Intent shareTextIntent = new Intent(Intent.ACTION_SEND);
			shareTextIntent.setType("text/plain");
			shareTextIntent.putExtra(Intent.EXTRA_SUBJECT, "喜果倒计时");
			// The text is computed at the moment of the tap, so it gives the time left right then.
			shareTextIntent.putExtra(Intent.EXTRA_TEXT, buildShareText());
			Intent.createChooser(shareTextIntent, "分享");// 标题
			startActivity(shareTextIntent);
			break;
		case R.id.show_time_add_diary:
			// The diary, delete and edit actions each slide the menu away first.
			toggleMenu();
			startActivity(new Intent(this, AddDiaryActivity.class));
			break;
		case R.id.show_time_delete:
			toggleMenu();
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("删除");
			builder.setMessage("您确定要删除此倒计时吗？");
			// Both dialog listeners get this activity; the delete itself happens in
			// DeleteCountdownListener.
			builder.setPositiveButton("确定", new DeleteCountdownListener(this));
			builder.setNegativeButton("取消", new CancelDeleteListener(this));
			builder.show();
			break;
		case R.id.show_time_editer:
			toggleMenu();
			Intent i = new Intent(this, AddExpectDayActivity.class);
			// The editor gets the same id string so it opens this record.
			i.putExtra("id", id);
			startActivity(i);
			break;
		case R.id.camera_iv:
			View rootView = view.getRootView();
			rootView.setDrawingCacheEnabled(true);
			// A null drawing cache means the screen can't be captured, so the user gets a toast
			// and nothing else happens.
			Bitmap bm = rootView.getDrawingCache();
			if (bm == null) {
				Toast.makeText(this, "对不起，您的手机不支持此功能", Toast.LENGTH_SHORT).show();
				return;
			}
			Rect frame = new Rect();
			getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
			// The top of the visible frame is the status bar height. With an 800-pixel-high
			// capture and a top of 38, the crop keeps rows 38 to 799, 762 rows in all.
			int statusBarHeight = frame.top;
			bm = Bitmap.createBitmap(bm, 0, statusBarHeight, bm.getWidth(),
					bm.getHeight() - statusBarHeight);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			Intent intent = new Intent(this, ShowImageActivity.class);
			// The full-quality JPEG goes to ShowImageActivity as the "bm" byte array.
			intent.putExtra("bm", baos.toByteArray());
			startActivity(intent);
			break;
		case R.id.show_time_activity_menu:
			toggleMenu();
			break;
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_time_activity);
		initViews();
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			toggleMenu();
			break;
		case KeyEvent.KEYCODE_BACK:
			// With the menu hidden, back first brings it back. Returning false without calling
			// super skips the default back handling this time; the next back press reaches super.
			if (!menuShown) {
				toggleMenu();
				return false;
			}
			break;
		}
		return super.onKeyUp(keyCode, event);
	}

	protected void onPause() {
		MobclickAgent.onPause(this);
		// resumed is cleared before super.onPause.
		resumed = false;
		super.onPause();
	}

	protected void onResume() {
		// 读计时id
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		// 读出一条
		countdownDao = new ExpectDayDao(this);
		// findById is expected to return a record; a null result fails at getDate below.
		countdown = countdownDao.findById(id);
		// The record is re-read on every resume, not only on creation, so the screen reflects the
		// stored data each time it returns.
		calendar = Calendar.getInstance();
		calendar.setTimeInMillis(Long.parseLong(countdown.getDate()));
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DATE);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);

		titleView.setText(countdown.getName());
		targetDateView.setText("距：" + year + "年" + month + "月" + day + "日" + hour + "时"
				+ minute + "分" + second + "秒");

		Typeface typeFace = Typeface.createFromAsset(getAssets(),
				"fonts/digiface.ttf");
		targetDateView.setTypeface(typeFace);
		// The direction word depends on whether the target lies before or after now.
		boolean past = calendar.getTimeInMillis() - System.currentTimeMillis() < 0;
		timeDistance.setText(past ? "已经" : "还有");
		MobclickAgent.onResume(this);

		resumed = true;
		// A new tick thread starts on each resume.
		new CountdownTickThread(this).start();
		super.onResume();
	}
}
