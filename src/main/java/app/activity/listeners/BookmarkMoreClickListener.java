/*
 * Handles a click on a bookmark row's overflow control by building a PopupBookmarkMore from the
 * adapter's activity context and showing it for that row. The clicked view's tag must hold the
 * row's BookmarkModel, or the cast throws ClassCastException.
 */
package app.activity.listeners;

import android.view.View;

import com.belraria.videodownloader.activity.BookmarksActivity;
import com.belraria.videodownloader.activity.BookmarkMenuCallback;
import com.belraria.videodownloader.view.PopupBookmarkMore;
import com.belraria.videodownloader.vo.BookmarkModel;

public final class BookmarkMoreClickListener implements View.OnClickListener {
    public final BookmarksActivity.BookmarkAdapter adapter;
    public final BookmarksActivity.BookmarkViewHolder viewHolder;

    public BookmarkMoreClickListener(BookmarksActivity.BookmarkAdapter bookmarkAdapter, BookmarksActivity.BookmarkViewHolder bookmarkViewHolder) {
        this.adapter = bookmarkAdapter;
        this.viewHolder = bookmarkViewHolder;
    }

    @Override
    public final void onClick(View view) {
        // Every click creates a new popup and a new BookmarkMenuCallback that wraps this same
        // adapter, anchored to both the clicked view and the row's itemView.
        new PopupBookmarkMore(adapter.activity.mCtx).showDialogView(view, viewHolder.itemView, (BookmarkModel) view.getTag(), new BookmarkMenuCallback(adapter));
    }
}
