/*
 * Confirms exit by closing the DialogExit and then finishing its context, which must be an
 * Activity or the cast throws ClassCastException.
 */
package app.ui.listeners;

import android.app.Activity;
import android.view.View;

import com.belraria.videodownloader.view.DialogExit;

public final class ExitConfirmListener implements View.OnClickListener {
  public final DialogExit dialog;

  public ExitConfirmListener(DialogExit dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    dialog.dismiss();
    ((Activity) dialog.mCtx).finish();
  }
}
