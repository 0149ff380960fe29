/*
 * Opens a PopupBookmarkMore menu for one bookmark row, anchored on the clicked view and the
 * holder's item view. The menu gets a PopupBookmarksMenuCallback built on the same adapter, so its
 * actions report back to this bookmark list.
 */
package app.ui.listeners;

import android.view.View;

import com.belraria.videodownloader.view.PopupBookmarkMore;
import com.belraria.videodownloader.view.PopupBookmarks;
import com.belraria.videodownloader.view.PopupBookmarksMenuCallback;
import com.belraria.videodownloader.vo.BookmarkModel;

public final class BookmarkMoreClickListener implements View.OnClickListener {
    public final PopupBookmarks.BookmarkAdapter adapter;
    public final PopupBookmarks.BookmarkViewHolder holder;

    public BookmarkMoreClickListener(final PopupBookmarks.BookmarkAdapter adapter, final PopupBookmarks.BookmarkViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view must carry the row's BookmarkModel as its tag, or this cast throws
        // ClassCastException.
        BookmarkModel bookmarkModel = (BookmarkModel) view.getTag();
        final PopupBookmarkMore popupBookmarkMore = new PopupBookmarkMore(adapter.popup.mCtx);
        popupBookmarkMore.showDialogView(view, holder.itemView, bookmarkModel, new PopupBookmarksMenuCallback(adapter));
    }
}
