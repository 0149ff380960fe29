/*
 * Opens bookmarks from the PopupHomeMore, closing its window first and logging an analytics event
 * only when the popup was opened from home.
 */
package app.ui.listeners;

import android.view.View;

import com.belraria.videodownloader.activity.BookmarksActivity;
import com.belraria.videodownloader.utils.FirebaseUtils;
import com.belraria.videodownloader.utils.PackageConfigUtils;
import com.belraria.videodownloader.view.PopupHomeMore;
import com.belraria.videodownloader.view.ViewUtils;

public final class HomeMoreBookmarksListener implements View.OnClickListener {
  public final PopupHomeMore popup;

  public HomeMoreBookmarksListener(PopupHomeMore popup) {
    this.popup = popup;
  }

  @Override
  public final void onClick(View view) {
    popup.mPopWindow.dismiss();
    if (popup.mIsHome) {
      FirebaseUtils.logEvent(popup.mCtx, "HOME_TAP_MORE_BOOKMARKS");
    }
    // Some package variants show bookmarks in place instead of a separate screen.
    if (!PackageConfigUtils.isPackage1() && !PackageConfigUtils.isPackage2()) {
      BookmarksActivity.navThis(popup.mCtx);
    } else {
      ViewUtils.showBookmarks(popup.mCtx, popup.mView);
    }
  }
}
