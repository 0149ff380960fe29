/*
 * Dismisses its DialogDetectiveUrl on any click, doing the same as DetectiveUrlCloseListener; the
 * clicked view is ignored.
 */
package app.ui.listeners;

import android.view.View;

import com.belraria.videodownloader.view.DialogDetectiveUrl;

public final class DetectiveUrlDismissListener implements View.OnClickListener {
  public final DialogDetectiveUrl dialog;

  public DetectiveUrlDismissListener(DialogDetectiveUrl dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    dialog.dismiss();
  }
}
