/*
 * Callback the item menu calls after a delete, to reload the list.
 */
package com.dorsafen.cd.callback;

/**
 * 刷新接口
 */
public interface DataRefreshListener {
    void refresh();
}
