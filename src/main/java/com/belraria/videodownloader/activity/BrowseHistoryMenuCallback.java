/*
 * Handles the history row menu. A new-tab request sends the page's URL to the browser as a
 * Constant.ACTION_OPEN_WEB_URL broadcast with a "url" extra and closes the history screen. A
 * delete removes the entry from the list and redraws it.
 */
package com.belraria.videodownloader.activity;

import android.content.Intent;

import com.belraria.videodownloader.downloadutility.Constant;
import com.belraria.videodownloader.view.PopupBrowseHistoryMenu;
import com.belraria.videodownloader.vo.BrowseHistory;

/**
 * The history menu's callback: a new tab goes back to the browser with the page; a delete leaves
 * the list.
 */
public final class BrowseHistoryMenuCallback implements PopupBrowseHistoryMenu.IOnPopupBrowseHistoryMenuCallback {
    public final BrowseHistoryActivity.HistoryAdapter adapter;

    public BrowseHistoryMenuCallback(BrowseHistoryActivity.HistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onNewTab(BrowseHistory history) {
        BrowseHistoryActivity activity = adapter.activity;
        Intent intent = new Intent();
        intent.setAction(Constant.ACTION_OPEN_WEB_URL);
        intent.putExtra("url", history.url);
        // The broadcast goes out before finish. It opens the page only if a receiver is registered
        // for that action.
        activity.sendBroadcast(intent);
        activity.finish();
    }

    @Override
    public void onDelete(BrowseHistory history) {
        // remove matches by the entry's equals. A full redraw follows because no row position is
        // known here.
        adapter.activity.mArrayDatas.remove(history);
        adapter.notifyDataSetChanged();
    }
}
