/*
 * Shows the countdown grid, building a new CountdownAdapter in refresh(). onResume calls refresh,
 * so records added or changed on other screens show when the user returns. The long-click listener
 * gets this activity both as context and as the DataRefreshListener it can call after a change.
 * The diary and settings buttons open their screens, and BACK goes through an exit dialog.
 */
package com.dorsafen.cd.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;

import com.umeng.analytics.MobclickAgent;
import com.dorsafen.cd.callback.DataRefreshListener;
import com.dorsafen.cd.listeners.ItemClickListener;
import com.dorsafen.cd.listeners.ItemLongClickListener;
import com.dorsafen.cd.ui.CountdownAdapter;
import com.dorsafen.countdown.R;

/**
 * The countdown grid. CountdownAdapter reads its items once, so each refresh sets a new one.
 */
public class MainActivity extends Activity implements DataRefreshListener {
	private GridView gridView;

	public void refresh() {
		gridView.setAdapter(new CountdownAdapter(this));
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_diary:
			startActivity(new Intent(this, DiaryListActivity.class));
			break;
		case R.id.main_setting:
			startActivity(new Intent(this, SettingActivity.class));
			break;
		}
	}

	/**
	 * BACK asks before the app closes.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("退出");
			builder.setMessage("您确定要退出吗？");
			builder.setPositiveButton("退出", new MainExitListener(this));
			builder.setNegativeButton("取消", new MainDismissListener(this));
			builder.show();
			// Returning true consumes BACK, so the activity stays open until a dialog button's
			// listener acts.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		gridView = (GridView) findViewById(R.id.main_gv);
		gridView.setOnItemClickListener(new ItemClickListener(this));
		// This activity is passed twice: once as the context and once as the refresh callback.
		gridView.setOnItemLongClickListener(new ItemLongClickListener(this, this));
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Also the grid's first fill, since onCreate sets no adapter.
		refresh();
		MobclickAgent.onResume(this);
	}
}
