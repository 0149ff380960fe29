/*
 * Dismisses the DialogDownloadLocation on click without copying anything, unlike
 * CopyLocationClickListener, which copies the path first.
 */
package app.ui.listeners;

import android.view.View;

import com.belraria.videodownloader.view.DialogDownloadLocation;

public final class DownloadLocationDismissListener implements View.OnClickListener {
  public final DialogDownloadLocation dialog;

  public DownloadLocationDismissListener(DialogDownloadLocation dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    dialog.dismiss();
  }
}
