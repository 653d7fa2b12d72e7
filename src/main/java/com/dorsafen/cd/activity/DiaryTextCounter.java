/*
 * Recounts the diary text after each edit and updates AddDiaryActivity's counter label against a
 * 140-character limit.
 */
package com.dorsafen.cd.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

class DiaryTextCounter implements TextWatcher {

	final AddDiaryActivity activity;

	DiaryTextCounter(AddDiaryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		int length = s.length();
		// A negative remain means the text is too long: 150 characters gives -10, shown in red as
		// exceeding by 10.
		int remain = 140 - length;
		// Exactly 140 characters still fits: it shows "还可以输入0个字!" in grey.
		if (remain >= 0) {
			activity.wordCountView.setText("还可以输入" + remain + "个字!");
			activity.wordCountView.setTextColor(Color.GRAY);
		} else {
			activity.wordCountView.setText("字数超过了" + (-remain) + "个字!");
			activity.wordCountView.setTextColor(Color.RED);
		}
	}

}
