/*
 * Caches the four child views of a countdown grid cell.
 */
package com.dorsafen.cd.ui;

import android.widget.ImageView;
import android.widget.TextView;

class CountdownViewHolder {
    TextView titleView;
    TextView gapView;
    ImageView imageView;
    TextView numberView;
}
