/*
 * Deletes a diary from the reader's menu popup. It removes the diary by id through the pager
 * adapter's DiaryDao store. It then closes the popup and finishes the reader activity, so no page
 * keeps showing the deleted diary.
 */
package com.dorsafen.cd.ui;

import android.view.View;
import android.widget.PopupWindow;

import com.dorsafen.cd.model.Diary;

class DiaryDeleteClickListener implements View.OnClickListener {
    final DiaryMenuClickListener menuListener;
    private final Diary diary;
    private final int position;
    private final PopupWindow window;

    DiaryDeleteClickListener(DiaryMenuClickListener diaryMenuClickListener, Diary diary, int position, PopupWindow popupWindow) {
        this.menuListener = diaryMenuClickListener;
        this.diary = diary;
        this.position = position;
        this.window = popupWindow;
    }

    public void onClick(View view) {
        this.menuListener.adapter.store.delete(this.diary.getId());
        this.menuListener.adapter.diaries.get(this.position);
        this.window.dismiss();
        this.menuListener.adapter.activity.finish();
    }
}
