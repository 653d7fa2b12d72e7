/*
 * Opens a screen when a list row is tapped. The last row starts the add screen. Any other row
 * opens the view screen, passing that row's ExpectDay id as the "id" extra.
 */
package com.dorsafen.cd.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorsafen.cd.activity.AddExpectDayActivity;
import com.dorsafen.cd.activity.ShowTimeActivity;
import com.dorsafen.cd.model.ExpectDay;

/**
 * 列表点击事件
 */
public class ItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * 上下文
     */
    private Context context;

    public ItemClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The last position is the add entry and holds no ExpectDay, so it is never cast. For
        // example, with 5 rows, position 4 opens the add screen and positions 0 to 3 open the view
        // screen.
        if (position == parent.getCount() - 1) {
            context.startActivity(new Intent(context, AddExpectDayActivity.class));
        } else {
            Intent intent = new Intent(context, ShowTimeActivity.class);
            intent.putExtra("id", ((ExpectDay) parent.getItemAtPosition(position)).getId());
            context.startActivity(intent);
        }
    }
}
