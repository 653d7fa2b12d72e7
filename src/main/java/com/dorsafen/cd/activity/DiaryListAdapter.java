/*
 * Feeds a pinned-header list of diary day counts grouped into sections. Each section is a Pair
 * whose first element is the title string and whose second is a List of DayCount entries. Every
 * position method walks the sections in order, adding up their sizes as running offsets, so the
 * flat positions run through section 0, then section 1, and so on. The header callbacks use
 * getSectionForPosition and getSectionTitles to label the pinned header.
 */
package com.dorsafen.cd.activity;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miss.sos.widget.PinnedHeaderAdapter;
import com.dorsafen.cd.model.DayCount;
import com.dorsafen.cd.util.WeekNames;
import com.dorsafen.countdown.R;

import java.util.Calendar;
import java.util.List;

class DiaryListAdapter extends PinnedHeaderAdapter {
    List sections;
    final DiaryListActivity activity;

    public DiaryListAdapter(DiaryListActivity listActivity, List sections) {
        this.activity = listActivity;
        this.sections = sections;
    }

    @Override
    public View getItemView(int index, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(
                    R.layout.diary_list_item, null);
        }

        TextView dayTextView = (TextView) convertView.findViewById(R.id.read_diary_item_day);
        TextView numberTextView = (TextView) convertView.findViewById(R.id.read_diary_item_number);
        TextView weekTextView = (TextView) convertView.findViewById(R.id.read_diary_item_week);

        // The position is resolved across all sections. An index at or beyond getCount() gives
        // null, and the next line would then throw.
        DayCount dc = getEntry(index);

        int[] date = dc.getDate();
        Calendar c = Calendar.getInstance();
        // date[0] and date[1] are passed as the Calendar year and month fields, and the day comes
        // from parsing the day string. The only purpose is to find the weekday.
        c.set(date[0], date[1], Integer.parseInt(dc.getDay()));

        String dayText = dc.getDay();
        // A one-character day such as "5" becomes "05" before the day suffix is appended. Longer
        // day strings are left as they are.
        if (dayText.length() == 1) {
            dayText = "0" + dayText;
        }
        dayText += "日";
        String weekDay = WeekNames.getWeekName(c.get(Calendar.DAY_OF_WEEK));

        dayTextView.setText(dayText);
        numberTextView.setText("有" + dc.getCount() + "篇日记");
        weekTextView.setText(weekDay);
        return convertView;
    }

    @Override
    public void setHeaderAlpha(View view, int position, int alpha) {

        // At a position outside every section this is -1, and the title lookup below would throw.
        int section = getSectionForPosition(position);

        // The alpha goes into the top byte over a fixed light-green RGB. For alpha 128 the
        // background is 0x80bbffbb. Values above 255 would spill past bit 31.
        int rgb = 0xbbffbb;
        int argb = (alpha << 24) | rgb;
        TextView tv = (TextView) view;

        tv.setText(getSectionTitles()[section]);
        tv.setBackgroundColor(argb);
        // The text colour is black, with the same alpha as the background, so the text and its
        // strip fade together.
        tv.setTextColor(alpha << 24);
    }

    @Override
    protected void setHeaderVisible(View header, int position, boolean visible) {
        // The header text is refreshed each time it is shown, so it always names the section of
        // the current first position.
        if (visible) {
            header.findViewById(R.id.header).setVisibility(View.VISIBLE);
            ((TextView) header.findViewById(R.id.header)).setText(getSectionTitles()[getSectionForPosition(position)]);
        } else {
            header.findViewById(R.id.header).setVisibility(View.GONE);
        }
    }

    /**
     * A new array is built on every call, one title per section and in section order.
     */
    public String[] getSectionTitles() {
        String[] result = new String[sections.size()];
        for (int i = 0; i < sections.size(); i++) {
            result[i] = (String) ((Pair) sections.get(i)).first;
        }
        return result;
    }

    @Override
    protected void onPositionChanged(int i) {
    }

    // Maps a flat list position to the entry inside its section.
    public DayCount getEntry(int index) {
        // c is the flat index where section i starts. With section sizes 3 and 2, index 4 skips
        // the first section (c becomes 3) and returns element 1 of the second section.
        int c = 0;
        for (int i = 0; i < sections.size(); i++) {
            if (index >= c
                    && index < c + ((List) ((Pair) sections.get(i)).second).size()) {
                return (DayCount) ((List) ((Pair) sections.get(i)).second)
                        .get(index - c);
            }
            c += ((List) ((Pair) sections.get(i)).second).size();
        }
        return null;
    }

    @Override
    public int getCount() {
        int c = 0;
        for (int i = 0; i < sections.size(); i++) {
            c += ((List) ((Pair) sections.get(i)).second).size();

        }
        return c;
    }

    @Override
    public Object getItem(int index) {
        return getEntry(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public int getPositionForSection(int section) {

        int c = 0;
        // An out-of-range section is clamped to the first or last one. With no sections the loop
        // never runs and the method returns 0.
        if (section < 0)
            section = 0;
        if (section >= sections.size())
            section = sections.size() - 1;
        for (int i = 0; i < sections.size(); i++) {
            if (section == i) {
                return c;
            }
            c += ((List) ((Pair) sections.get(i)).second).size();
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        int c = 0;

        for (int i = 0; i < sections.size(); i++) {
            if (position >= c
                    && position < c + ((List) ((Pair) sections.get(i)).second).size()) {
                return i;
            }
            c += ((List) ((Pair) sections.get(i)).second).size();
        }
        // -1 means the position lies past the end of every section.
        return -1;
    }

    @Override
    public Object[] getSections() {
        return getSectionTitles();
    }

}
