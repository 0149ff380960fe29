/*
 * A click listener that forwards the bookmark it was built with to the popup's callback as an edit
 * event.
 */
package com.belraria.videodownloader.view;

import android.view.View;

import com.belraria.videodownloader.vo.BookmarkModel;

/**
 * Handed to DialogEditBookmark: once the edit is saved, the popup's callback hears of it.
 */
public final class BookmarkEditedListener implements View.OnClickListener {
    public final PopupBookmarkMore popup;
    public final PopupBookmarkMore.IPopupBookmarkMoreCallback callback;
    public final BookmarkModel bookmark;

    public BookmarkEditedListener(PopupBookmarkMore popup, PopupBookmarkMore.IPopupBookmarkMoreCallback callback, BookmarkModel bookmark) {
        this.popup = popup;
        this.callback = callback;
        this.bookmark = bookmark;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is ignored; only the bookmark and the callback stored at construction
        // are used.
        callback.onEdit(bookmark);
    }
}
