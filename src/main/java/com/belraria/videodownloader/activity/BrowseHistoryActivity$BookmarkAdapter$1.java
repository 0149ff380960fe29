package com.belraria.videodownloader.activity;

import android.content.Intent;

import com.belraria.videodownloader.downloadutility.Constant;
import com.belraria.videodownloader.view.PopupBrowseHistoryMenu;
import com.belraria.videodownloader.vo.BrowseHistory;

/**
 * The history menu's callback: a new tab goes back to the browser with the page; a delete leaves
 * the list.
 */
public final class BrowseHistoryActivity$BookmarkAdapter$1 implements PopupBrowseHistoryMenu.IOnPopupBrowseHistoryMenuCallback {
    public final BrowseHistoryActivity.BookmarkAdapter adapter;

    public BrowseHistoryActivity$BookmarkAdapter$1(BrowseHistoryActivity.BookmarkAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onNewTab(BrowseHistory history) {
        BrowseHistoryActivity activity = adapter.this$0;
        Intent intent = new Intent();
        intent.setAction(Constant.ACTION_OPEN_WEB_URL);
        intent.putExtra("url", history.url);
        activity.sendBroadcast(intent);
        activity.finish();
    }

    @Override
    public void onDelete(BrowseHistory history) {
        adapter.this$0.mArrayDatas.remove(history);
        adapter.notifyDataSetChanged();
    }
}
