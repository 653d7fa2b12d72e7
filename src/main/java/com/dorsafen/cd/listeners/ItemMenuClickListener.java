/*
 * Carries out the choice made in the long-press menu for one row. It borrows the context and
 * refresh callback of the ItemLongClickListener that built the menu. The row's ExpectDay id is
 * read from the adapter only when an item is chosen. Indexes 0, 1 and 2 match view, edit and
 * delete.
 */
package com.dorsafen.cd.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.Toast;

import com.dorsafen.cd.activity.AddExpectDayActivity;
import com.dorsafen.cd.activity.ShowTimeActivity;
import com.dorsafen.cd.dao.ExpectDayDao;
import com.dorsafen.cd.model.ExpectDay;
import com.dorsafen.countdown.R;

/**
 * 长按弹出框点击事件
 */
class ItemMenuClickListener implements DialogInterface.OnClickListener {
    final ItemLongClickListener longClickListener;
    private final AdapterView<?> parent;
    /**
     * Position of the long-pressed row. It is never the last, add row, because no menu is built
     * for that row.
     */
    private final int position;

    ItemMenuClickListener(ItemLongClickListener longClickListener, AdapterView<?> parent, int position) {
        this.longClickListener = longClickListener;
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                Intent showIntent = new Intent(longClickListener.context, ShowTimeActivity.class);
                showIntent.putExtra("id", ((ExpectDay) this.parent.getItemAtPosition(position)).getId());
                longClickListener.context.startActivity(showIntent);
                break;
            case 1:
                // Edit opens the add screen but passes the row's id, whereas adding from the list
                // passes no extra.
                Intent editIntent = new Intent(longClickListener.context, AddExpectDayActivity.class);
                editIntent.putExtra("id", ((ExpectDay) this.parent.getItemAtPosition(position)).getId());
                longClickListener.context.startActivity(editIntent);
                break;
            case 2:
                // 准备删除
                ExpectDayDao dao = new ExpectDayDao(longClickListener.context);
                // The id is read before the refresh below, while this position still points at the
                // chosen row.
                boolean deleteSucceedFlag = dao.delete(((ExpectDay) this.parent.getItemAtPosition(position)).getId());
                // The list reloads whether or not the delete succeeded, and the result toast
                // follows.
                longClickListener.listener.refresh();
                if (deleteSucceedFlag) {
                    Toast.makeText(longClickListener.context, R.string.delete_succeed, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(longClickListener.context, R.string.delete_error, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
}
