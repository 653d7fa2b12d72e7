package com.dorsafen.cd.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.dorsafen.cd.dao.DiaryStats;
import com.dorsafen.countdown.R;

/**
 * The diary entries counted per day, in month sections under a pinned month title.
 */
public class DiaryListActivity extends Activity {
	private ListView listView;

	/**
	 * The list is read anew, so entries edited or deleted in ReadDiarayActivity show.
	 */
	private void showList() {
		DiaryListAdapter adapter = new DiaryListAdapter(this, new DiaryStats(this).getAllMonths());
		adapter.setPinnedHeader(findViewById(R.id.diary_list_header));
		listView.setAdapter(adapter);
		listView.setOnScrollListener(adapter);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		showList();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.diary_list_activity);
		listView = (ListView) findViewById(R.id.diary_list_lv);
		listView.setOnItemClickListener(new DiaryItemClickListener(this));
		showList();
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
