/*
 * Handles add-bookmark in the PopupHomeMore: it closes the popup's window and then tells the
 * callback, if one was given.
 */
package app.ui.listeners;

import android.view.View;

import com.belraria.videodownloader.view.PopupHomeMore;

public final class HomeMoreAddBookmarkListener implements View.OnClickListener {
  public final PopupHomeMore popup;

  public final PopupHomeMore.IPopupHomeMoreCallback callback;

  public HomeMoreAddBookmarkListener(PopupHomeMore popup,
      PopupHomeMore.IPopupHomeMoreCallback callback) {
    this.popup = popup;
    this.callback = callback;
  }

  @Override
  public final void onClick(View view) {
    popup.mPopWindow.dismiss();
    // A null callback is allowed; the popup window still closes, but nothing further happens.
    if (callback != null) {
      callback.onAddBookmarkClicked();
    }
  }
}
