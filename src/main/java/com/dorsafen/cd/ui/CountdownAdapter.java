/*
 * Supplies the cells of the countdown grid. Countdowns are loaded from ExpectDayDao once, in the
 * constructor. Each cell shows a title, a passed-or-remaining label and a day count drawn in a
 * font loaded from the app's assets. One extra cell after the last countdown shows only an image.
 * View holders cache each cell's children so recycled views skip the findViewById lookups.
 */
package com.dorsafen.cd.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsafen.cd.dao.ExpectDayDao;
import com.dorsafen.cd.model.ExpectDay;
import com.dorsafen.cd.util.WeekNames;
import com.dorsafen.countdown.R;

import java.util.ArrayList;

public class CountdownAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Filled once from the DAO at construction and never reloaded in this class, so the grid
     * reflects the database as it was when the adapter was built.
     */
    private ArrayList items;
    private ExpectDay currentItem;
    private Typeface typeface;
    private ExpectDayDao database;

    public CountdownAdapter(Context context) {
        this.database = new ExpectDayDao(context);
        this.items = this.database.getAll();
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The font is created once and shared by all cells rather than loaded for each row.
        this.typeface = Typeface.createFromAsset(context.getAssets(),
                "fonts/digiface.ttf");

    }

    // One extra cell at the end for the "add" image
    public int getCount() {
        return items.size() + 1;
    }

    /**
     * Only positions below items.size() map to a countdown. The trailing image cell has no item of
     * its own.
     */
    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        CountdownViewHolder viewHolder;
        // A new cell gets a holder stored as its tag. A recycled cell reuses the holder already
        // tagged on it.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.main_ed_items, null);
            viewHolder = new CountdownViewHolder();
            viewHolder.titleView = (TextView) convertView
                    .findViewById(R.id.main_ed_item_tv_title);
            viewHolder.numberView = (TextView) convertView
                    .findViewById(R.id.main_ed_item_tv_number);
            viewHolder.gapView = (TextView) convertView
                    .findViewById(R.id.main_ed_item_tv_gap);
            viewHolder.imageView = (ImageView) convertView
                    .findViewById(R.id.main_ed_item_image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CountdownViewHolder) convertView.getTag();
        }
        // The position picks the cell type. With two countdowns, positions 0 and 1 show countdown
        // text and position 2 shows the image.
        if (position < items.size()) {
            currentItem = (ExpectDay) items.get(position);
            viewHolder.titleView.setText(currentItem.getShortName());
            // The date is stored as epoch milliseconds in a string. A target earlier than now
            // selects the "already" label, and any other target selects the "remaining" label.
            boolean passed = Long.parseLong(currentItem.getDate())
                    - System.currentTimeMillis() < 0;
            viewHolder.gapView.setText(passed ? "已经" : "还剩");
            String days = String.valueOf(WeekNames.daysUntil(currentItem.getDate()));
            viewHolder.numberView.setText(days + "天");
            viewHolder.numberView.setTypeface(typeface);
            // All four visibilities are set in both branches, because a recycled view may come
            // from the other kind of cell.
            viewHolder.titleView.setVisibility(View.VISIBLE);
            viewHolder.gapView.setVisibility(View.VISIBLE);
            viewHolder.numberView.setVisibility(View.VISIBLE);
            viewHolder.imageView.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.titleView.setVisibility(View.INVISIBLE);
            viewHolder.gapView.setVisibility(View.INVISIBLE);
            viewHolder.numberView.setVisibility(View.INVISIBLE);
            viewHolder.imageView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
