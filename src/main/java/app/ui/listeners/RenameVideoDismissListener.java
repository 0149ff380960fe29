/*
 * Dismisses the DialogRenameVideo on click, so the video keeps its name; no input is read and
 * nothing is renamed.
 */
package app.ui.listeners;

import android.view.View;

import com.belraria.videodownloader.view.DialogRenameVideo;

public final class RenameVideoDismissListener implements View.OnClickListener {
  public final DialogRenameVideo dialog;

  public RenameVideoDismissListener(DialogRenameVideo dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    dialog.dismiss();
  }
}
