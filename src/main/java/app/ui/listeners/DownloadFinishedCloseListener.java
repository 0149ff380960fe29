/*
 * Dismisses the PopupDownloadFinished it was given whenever the attached view is clicked; the
 * clicked view itself is not used.
 */
package app.ui.listeners;

import android.view.View;

import com.belraria.videodownloader.view.PopupDownloadFinished;

public final class DownloadFinishedCloseListener implements View.OnClickListener {
  public final PopupDownloadFinished popup;

  public DownloadFinishedCloseListener(PopupDownloadFinished popup) {
    this.popup = popup;
  }

  @Override
  public final void onClick(View view) {
    popup.dismiss();
  }
}
