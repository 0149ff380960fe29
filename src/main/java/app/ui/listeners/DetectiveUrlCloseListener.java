/*
 * Dismisses the DialogDetectiveUrl it was built with on any click, with no logging and no URL sent
 * on, unlike the OK listener.
 */
package app.ui.listeners;

import android.view.View;

import com.belraria.videodownloader.view.DialogDetectiveUrl;

public final class DetectiveUrlCloseListener implements View.OnClickListener {
  public final DialogDetectiveUrl dialog;

  public DetectiveUrlCloseListener(DialogDetectiveUrl dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    dialog.dismiss();
  }
}
