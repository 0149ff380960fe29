/*
 * Opens a downloaded video's source page from the PopupMenuMore: it logs an analytics event,
 * closes the popup, then hands origin_url of the popup's VideoHistoryModel to the Instagram app or
 * to WebActivity.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belraria.videodownloader.activity.WebActivity;
import com.belraria.videodownloader.utils.FirebaseUtils;
import com.belraria.videodownloader.utils.Utility;
import com.belraria.videodownloader.view.PopupMenuMore;

public final class ViewInstagramClickListener implements View.OnClickListener {
  public final PopupMenuMore popupMenu;

  public ViewInstagramClickListener(PopupMenuMore popupMenu) {
    this.popupMenu = popupMenu;
  }

  @Override
  public final void onClick(View view) {
    FirebaseUtils.logEvent(popupMenu.mCtx, "LIST_MORE_VIEWINS");
    popupMenu.dismiss();
    // Open in the Instagram app when installed, otherwise in the in-app browser.
    if (Utility.isInstallSomeApp(popupMenu.mCtx, "com.instagram.android")) {
      Intent intent = new Intent(Intent.ACTION_VIEW);
      // Setting the package limits the view intent to that one app, so no other app is offered to
      // handle the URL.
      intent.setPackage("com.instagram.android");
      intent.setData(Uri.parse(popupMenu.mVideoHistoryModel.origin_url));
      popupMenu.mCtx.startActivity(intent);
    } else {
      WebActivity.navThis(popupMenu.mCtx, popupMenu.mVideoHistoryModel.origin_url, "instagram");
    }
  }
}
