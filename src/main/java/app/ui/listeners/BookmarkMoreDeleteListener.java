/*
 * Handles the delete item of a bookmark's more popup: it closes the popup, deletes the stored
 * bookmark through the shared DbViewModel by its bookmark_id, then hands the same BookmarkModel to
 * the popup's callback so the caller can update its own list.
 */
package app.ui.listeners;

import android.view.View;

import com.belraria.videodownloader.view.PopupBookmarkMore;
import com.belraria.videodownloader.viewmodel.DbViewModel;
import com.belraria.videodownloader.vo.BookmarkModel;

public final class BookmarkMoreDeleteListener implements View.OnClickListener {
  public final PopupBookmarkMore popup;

  public final BookmarkModel bookmark;

  public final PopupBookmarkMore.IPopupBookmarkMoreCallback callback;

  public BookmarkMoreDeleteListener(PopupBookmarkMore popup,
      BookmarkModel bookmark,
      PopupBookmarkMore.IPopupBookmarkMoreCallback callback) {
    this.popup = popup;
    this.bookmark = bookmark;
    this.callback = callback;
  }

  @Override
  public final void onClick(View view) {
    popup.dismiss();
    DbViewModel.sharedInstance().deleteBookmark(bookmark.bookmark_id);
    callback.onDelete(bookmark);
  }
}
