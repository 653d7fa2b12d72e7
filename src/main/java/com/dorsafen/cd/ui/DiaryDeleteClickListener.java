package com.dorsafen.cd.ui;

import android.view.View;
import android.widget.PopupWindow;

import com.dorsafen.cd.model.Diary;

/**
 * Deletes the diary from storage and closes the popup. It then finishes the activity instead of
 * updating the pager's list in place.
 */
class DiaryDeleteClickListener implements View.OnClickListener {
    final DiaryMenuClickListener adapter;
    private final Diary diary;
    private final int position;
    private final PopupWindow window;

    DiaryDeleteClickListener(DiaryMenuClickListener diaryMenuClickListener, Diary diary, int position, PopupWindow popupWindow) {
        this.adapter = diaryMenuClickListener;
        this.diary = diary;
        this.position = position;
        this.window = popupWindow;
    }

    public void onClick(View view) {
        this.adapter.adapter.store.delete(this.diary.getId());
        this.adapter.adapter.diaries.get(this.position);
        this.window.dismiss();
        this.adapter.adapter.activity.finish();
    }
}
