package com.belraria.videodownloader.view;

import com.belraria.videodownloader.vo.BookmarkModel;

/**
 * Handed to a row's PopupBookmarkMore: an edited bookmark is redrawn in place, a deleted one
 * leaves the list.
 */
public final class PopupBookmarksMenuCallback implements PopupBookmarkMore.IPopupBookmarkMoreCallback {
    public final PopupBookmarks.BookmarkAdapter adapter;

    public PopupBookmarksMenuCallback(PopupBookmarks.BookmarkAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onEdit(BookmarkModel bookmark) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDelete(BookmarkModel bookmark) {
        adapter.mArrayBookmarks.remove(bookmark);
        adapter.notifyDataSetChanged();
    }
}
