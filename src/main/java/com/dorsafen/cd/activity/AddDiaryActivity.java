/*
 * A form whose face picker sets iconIndex, whose text field feeds a live word counter, and whose
 * save() writes the Diary through DiaryDao. onCreate must run first: it builds the DAO and either
 * a new Diary dated from the current Calendar or the stored one, whose face and text seed the
 * form. iconIndex indexes iconIds, so the face shown and the face stored use one numbering.
 */
package com.dorsafen.cd.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.dorsafen.cd.dao.DiaryDao;
import com.dorsafen.cd.model.Diary;
import com.dorsafen.countdown.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Writes a diary entry for today, or edits the one named by the "id" extra, keeping its date.
 */
public class AddDiaryActivity extends Activity {
	TextView wordCountView;
	PopupWindow iconPopup;
	/**
	 * Index into iconIds of the chosen face; it starts at 0 for a new entry, since int fields
	 * default to zero, and save() stores it with setFace.
	 */
	int iconIndex;
	ImageView iconView;
	/**
	 * Twelve faces; a face's position here is the number kept in the Diary, so reordering this
	 * array changes how stored entries look.
	 */
	final int[] iconIds = { R.drawable.face1, R.drawable.face2, R.drawable.face3,
			R.drawable.face4, R.drawable.face5, R.drawable.face6, R.drawable.face7,
			R.drawable.face8, R.drawable.face9, R.drawable.face10, R.drawable.face11,
			R.drawable.face12 };
	private EditText moodInput;
	/**
	 * Either new, with a null id, or loaded by id; save() picks insert or update from that id.
	 */
	private Diary diary;
	private DiaryDao diaryDao;

	/**
	 * Dispatches by view id; any other id does nothing.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_diary_icon:
			showIconPopup();
			break;
		case R.id.add_diary_save:
			save();
			break;
		}
	}

	/**
	 * A grid of the twelve faces, in iconIds order, over the face image.
	 */
	private void showIconPopup() {
		// Each grid cell is a one-entry map, and SimpleAdapter binds its "face" key to the cell's
		// image view, so a cell's position equals its iconIds index.
		List<Map<String, Integer>> faces = new ArrayList<Map<String, Integer>>();
		for (int id : iconIds) {
			Map<String, Integer> face = new HashMap<String, Integer>();
			face.put("face", id);
			faces.add(face);
		}
		GridView grid = (GridView) getLayoutInflater().inflate(R.layout.icon_picker, null);
		grid.setAdapter(new SimpleAdapter(this, faces, R.layout.icon_picker_item,
				new String[] { "face" }, new int[] { R.id.icon_picker_item_iv }));
		grid.setOnItemClickListener(new IconPickerItemClickListener(this));
		grid.setOnKeyListener(new DialogKeyListener(this));
		// The last argument makes the popup focusable, so the grid receives the key events its key
		// listener handles.
		iconPopup = new PopupWindow(grid, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		iconPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		iconPopup.showAsDropDown(iconView);
	}

	/**
	 * Refuses an empty text or one over 140 characters; otherwise stores the entry and closes.
	 */
	private void save() {
		String mood = moodInput.getText().toString();
		// Whitespace-only text counts as empty, but the length check below uses the untrimmed
		// text, so spaces count: 140 characters pass and 141 are refused.
		if (TextUtils.isEmpty(mood.trim())) {
			Toast.makeText(this, "日记内容不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		if (mood.length() > 140) {
			Toast.makeText(this, "日记不能超过140个字", Toast.LENGTH_SHORT).show();
			return;
		}
		// The face is copied into the Diary only here, so a face picked before leaving without
		// saving changes nothing stored.
		diary.setFace(iconIndex);
		diary.setMood(mood);
		if (diary.getId() == null) {
			diaryDao.insert(diary);
		} else {
			diaryDao.update(diary);
		}
		finish();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_diary_activity);
		wordCountView = (TextView) findViewById(R.id.add_diary_count);
		iconView = (ImageView) findViewById(R.id.add_diary_icon);
		moodInput = (EditText) findViewById(R.id.add_diary_mood);
		moodInput.addTextChangedListener(new DiaryTextCounter(this));
		diaryDao = new DiaryDao(this);
		// Without an "id" extra a new entry is dated today, with Calendar's zero-based month, so
		// December is stored as 11.
		String id = getIntent().getStringExtra("id");
		if (id == null) {
			Calendar calendar = Calendar.getInstance();
			diary = new Diary();
			diary.setYear(calendar.get(Calendar.YEAR));
			diary.setMonth(calendar.get(Calendar.MONTH));
			diary.setDay(calendar.get(Calendar.DATE));
		} else {
			diary = diaryDao.findById(id);
			iconIndex = diary.getFace();
			moodInput.setText(diary.getMood());
		}
		// Serves both modes: a new entry shows iconIds[0], an edited one its stored face, which
		// must be within 0 to 11.
		iconView.setImageResource(iconIds[iconIndex]);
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
