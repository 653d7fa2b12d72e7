/*
 * Opens the edit and delete popup menu for one diary page when its menu area is tapped. The popup
 * is inflated from its own layout and anchored under the page's menu layout. Its two rows get
 * listeners that carry this listener, the diary and the popup. Those listeners reach the adapter
 * through this listener and close the popup when they finish.
 */
package com.dorsafen.cd.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.dorsafen.cd.model.Diary;
import com.dorsafen.cd.util.ImageStorage;
import com.dorsafen.countdown.R;

class DiaryMenuClickListener implements View.OnClickListener {
    final DiaryPagerAdapter adapter;
    private final LinearLayout layout;
    private final Diary diary;
    private final int position;

    DiaryMenuClickListener(DiaryPagerAdapter diaryPagerAdapter, LinearLayout linearLayout, Diary diary, int position) {
        this.adapter = diaryPagerAdapter;
        this.layout = linearLayout;
        this.diary = diary;
        this.position = position;
    }

    public void onClick(View view) {
        // The menu view is inflated fresh on each tap, so every popup gets new row listeners bound
        // to the current diary.
        View menuView = View.inflate(this.adapter.activity, R.layout.read_diary_item_menu, null);
        // Width is three times the tapped view, the height wraps the menu, and the popup is
        // focusable.
        final PopupWindow popupWindow = new PopupWindow(menuView, view.getWidth() * 3,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A focusable PopupWindow needs a non-null background to close on outside touches and the
        // back key on older platform versions. Transparent keeps the menu layout's own look.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The drop-down is shifted right by 100 dp, converted to pixels for the screen density,
        // and down by 7 pixels.
        popupWindow.showAsDropDown(this.layout, ImageStorage.dpToPx(this.adapter.activity, 100.0f), 7);
        // The listeners are attached after the popup is shown. Both get the same popupWindow
        // instance so they can dismiss it.
        menuView.findViewById(R.id.read_diary_item_men_edit_ll).setOnClickListener(new DiaryEditClickListener(this, this.diary, popupWindow));
        // position is passed only to the delete action. Edit identifies the diary by its id alone.
        menuView.findViewById(R.id.read_diary_item_men_delete_ll).setOnClickListener(new DiaryDeleteClickListener(this, this.diary, this.position, popupWindow));
    }
}
