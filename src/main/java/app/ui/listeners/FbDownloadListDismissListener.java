/*
 * Dismisses the PopupFbDownloadList on click; the per-row download and play actions are handled by
 * the item listeners instead.
 */
package app.ui.listeners;

import android.view.View;

import com.belraria.videodownloader.view.PopupFbDownloadList;

public final class FbDownloadListDismissListener implements View.OnClickListener {
  public final PopupFbDownloadList popup;

  public FbDownloadListDismissListener(PopupFbDownloadList popup) {
    this.popup = popup;
  }

  @Override
  public final void onClick(View view) {
    popup.dismiss();
  }
}
