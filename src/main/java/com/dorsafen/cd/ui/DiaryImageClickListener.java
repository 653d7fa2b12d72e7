/*
 * Finishes the diary reader when the page's back image is tapped.
 */
package com.dorsafen.cd.ui;

import android.view.View;

class DiaryImageClickListener implements View.OnClickListener {
    final DiaryPagerAdapter adapter;

    DiaryImageClickListener(DiaryPagerAdapter diaryPagerAdapter) {
        this.adapter = diaryPagerAdapter;
    }

    public void onClick(View view) {
        this.adapter.activity.finish();
    }
}
