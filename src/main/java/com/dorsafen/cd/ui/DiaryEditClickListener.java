package com.dorsafen.cd.ui;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.dorsafen.cd.activity.AddDiaryActivity;
import com.dorsafen.cd.model.Diary;

/**
 * Opens AddDiaryActivity for this diary, passing the diary's id as "id", and finishes the reader,
 * as a delete does, so that no page shows the text from before the edit.
 */
class DiaryEditClickListener implements View.OnClickListener {
    final DiaryMenuClickListener menuListener;
    private final Diary diary;
    private final PopupWindow window;

    DiaryEditClickListener(DiaryMenuClickListener diaryMenuClickListener, Diary diary, PopupWindow popupWindow) {
        this.menuListener = diaryMenuClickListener;
        this.diary = diary;
        this.window = popupWindow;
    }

    public void onClick(View view) {
        Intent edit = new Intent(this.menuListener.adapter.activity, AddDiaryActivity.class);
        edit.putExtra("id", this.diary.getId());
        this.menuListener.adapter.activity.startActivity(edit);
        this.window.dismiss();
        this.menuListener.adapter.activity.finish();
    }
}
