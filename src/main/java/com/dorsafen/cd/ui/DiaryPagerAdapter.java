/*
 * Builds the ViewPager pages of the diary reader, one page for each Diary in the list it was
 * given. Each page shows the date, a face image, the shared weekday text and the diary body. It
 * also wires a back image that finishes the activity and a menu area that opens the edit and
 * delete popup. The activity and the DiaryDao store are package fields that the click listeners
 * reach through this adapter.
 */
package com.dorsafen.cd.ui;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsafen.cd.activity.ReadDiarayActivity;
import com.dorsafen.cd.dao.DiaryDao;
import com.dorsafen.cd.model.Diary;
import com.dorsafen.countdown.R;

import java.util.ArrayList;

public class DiaryPagerAdapter extends PagerAdapter {
    /**
     * Held by reference, not copied, so changes the caller makes to the list alter what getCount
     * and the pages see.
     */
    ArrayList diaries;
    ReadDiarayActivity activity;
    DiaryDao store;
    /**
     * One weekday string set at construction and shown on every page, whatever each diary's own
     * date is.
     */
    private String weekText;

    public DiaryPagerAdapter(ReadDiarayActivity readDiarayActivity,
                             ArrayList list, String weekText) {
        activity = readDiarayActivity;
        store = new DiaryDao(activity);
        diaries = list;
        this.weekText = weekText;
    }

    @Override
    public int getCount() {
        return diaries.size();
    }

    @Override
    public void startUpdate(View container) {
    }

    /**
     * Uses the older View-container overload. The container is cast to ViewPager, so this adapter
     * only works with one.
     */
    @Override
    public Object instantiateItem(View container, int position) {
        final Diary diary = (Diary) diaries.get(position);

        View pageView = View.inflate(activity, R.layout.read_diaray_item, null);
        ImageView backImageView = (ImageView) pageView.findViewById(R.id.read_diary_item_banck_iv);
        final LinearLayout menuLayout = (LinearLayout) pageView.findViewById(R.id.read_diary_item_menu);
        TextView dateTextView = (TextView) pageView.findViewById(R.id.read_diary_tital_date_tv);
        TextView weekTextView = (TextView) pageView.findViewById(R.id.read_diary_tital_week_tv);
        ImageView faceImageView = (ImageView) pageView.findViewById(R.id.read_diary_tital_face_iv);
        TextView bodyTextView = (TextView) pageView.findViewById(R.id.read_diary_item_body_tv);

        backImageView.setOnClickListener(new DiaryImageClickListener(this));
        // The stored month is shown plus one, and no part is zero-padded.
        dateTextView.setText(diary.getYear() + "-" + (diary.getMonth() + 1) + "-" + diary.getDay());
        int face = diary.getFace();
        int[] faceDrawables = new int[]{R.drawable.face1, R.drawable.face2, R.drawable.face3,
                R.drawable.face4, R.drawable.face5, R.drawable.face6, R.drawable.face7,
                R.drawable.face8, R.drawable.face9, R.drawable.face10, R.drawable.face11,
                R.drawable.face12};
        // The face value indexes a fixed 12-entry table, so it must be 0 to 11. Any other value
        // throws an ArrayIndexOutOfBoundsException.
        faceImageView.setImageResource(faceDrawables[face]);
        weekTextView.setText(weekText);
        bodyTextView.setText(diary.getMood());
        // position is passed on to the menu so the delete action can refer to this page's list
        // entry.
        menuLayout.setOnClickListener(new DiaryMenuClickListener(this, menuLayout, diary, position));

        ((ViewPager) container).addView(pageView);
        // The page view itself is the key object that ViewPager keeps. isViewFromObject and
        // destroyItem rely on that.
        return pageView;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // No pager state is saved, so nothing is restored after recreation. restoreState above
        // ignores what it receives.
        return null;
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public void destroyItem(View container, int position, Object obj) {
        ((ViewPager) container).removeView((View) obj);
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // An identity match works because instantiateItem returns the same view it added.
        return view == obj;
    }
}
