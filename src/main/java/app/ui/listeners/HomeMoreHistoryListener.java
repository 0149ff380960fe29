/*
 * Opens BrowseHistoryActivity from the PopupHomeMore; unlike the bookmarks and settings items it
 * dismisses the popup itself rather than its mPopWindow, and logs no event.
 */
package app.ui.listeners;

import android.view.View;

import com.belraria.videodownloader.activity.BrowseHistoryActivity;
import com.belraria.videodownloader.view.PopupHomeMore;

public final class HomeMoreHistoryListener implements View.OnClickListener {
  public final PopupHomeMore popup;

  public HomeMoreHistoryListener(PopupHomeMore popup) {
    this.popup = popup;
  }

  @Override
  public final void onClick(View view) {
    popup.dismiss();
    BrowseHistoryActivity.navThis(popup.mCtx);
  }
}
