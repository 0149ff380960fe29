package app.ui.listeners;

import android.view.View;

import com.belraria.videodownloader.view.DialogEditBookmark;
import com.belraria.videodownloader.view.PopupBookmarkMore;
import com.belraria.videodownloader.view.BookmarkEditedListener;
import com.belraria.videodownloader.vo.BookmarkModel;

public final class BookmarkMoreEditListener implements View.OnClickListener {
  public final PopupBookmarkMore popup;

  public final BookmarkModel bookmark;

  public final PopupBookmarkMore.IPopupBookmarkMoreCallback callback;

  public BookmarkMoreEditListener(PopupBookmarkMore popup, BookmarkModel bookmark,
      PopupBookmarkMore.IPopupBookmarkMoreCallback callback) {
    this.popup = popup;
    this.bookmark = bookmark;
    this.callback = callback;
  }

  @Override
  public final void onClick(View view) {
    // The more popup closes first, and the edit dialog is built on the popup's context.
    // BookmarkEditedListener gets the popup, callback and bookmark as the dialog's listener.
    popup.dismiss();
    new DialogEditBookmark(popup.mCtx).showDialogView(bookmark,
        new BookmarkEditedListener(popup, callback, bookmark));
  }
}
