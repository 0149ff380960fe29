package app.ui.listeners;

import android.view.View;

import com.belraria.videodownloader.view.PopupDownloadFinished;

/**
 * Dismisses the download-finished popup on any click; the clicked view is unused.
 */
public final class DownloadFinishedDismissListener2 implements View.OnClickListener {
  public final PopupDownloadFinished popup;

  public DownloadFinishedDismissListener2(PopupDownloadFinished popup) {
    this.popup = popup;
  }

  @Override
  public final void onClick(View view) {
    popup.dismiss();
  }
}
