package com.dorsafen.cd.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.dorsafen.cd.callback.DataRefreshListener;

/**
 * 长按事件
 */
public class ItemLongClickListener implements AdapterView.OnItemLongClickListener{
    /**
     *  列表刷新
     */
    DataRefreshListener listener;

    Context context;

    public ItemLongClickListener(Context context, DataRefreshListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public boolean onItemLongClick(final AdapterView<?> parent, View view, final int position, long id) {
        // The last row, the add entry, gets no menu. Long presses on other rows show the menu and
        // return true, so the release does not also click the row.
        if (position != parent.getCount() - 1) {
            String[] items = {"查看", "修改", "删除"};

            AlertDialog.Builder alert = new AlertDialog.Builder(context);
            // The array order sets which index each choice reports to ItemMenuClickListener.
            alert.setItems(items, new ItemMenuClickListener(this, parent, position));
            alert.create().show();
            return true;
        }
        return true;
    }
}
