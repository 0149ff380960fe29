/*
 * Keeps the bookmark list in step with the row menu. Both callbacks work on the activity's list
 * through the adapter and then redraw the whole list.
 */
package com.belraria.videodownloader.activity;

import com.belraria.videodownloader.view.PopupBookmarkMore;
import com.belraria.videodownloader.vo.BookmarkModel;

/**
 * The bookmark menu's callback: after an edit or a delete the list follows.
 */
public final class BookmarkMenuCallback implements PopupBookmarkMore.IPopupBookmarkMoreCallback {
    public final BookmarksActivity.BookmarkAdapter adapter;

    public BookmarkMenuCallback(BookmarksActivity.BookmarkAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onEdit(BookmarkModel bookmark) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDelete(BookmarkModel bookmark) {
        // remove matches by the model's equals, so the object passed must match an entry in
        // mArrayDatas. A full redraw follows because no row position is known here.
        adapter.activity.mArrayDatas.remove(bookmark);
        adapter.notifyDataSetChanged();
    }
}
