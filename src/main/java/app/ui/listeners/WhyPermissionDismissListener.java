/*
 * Dismisses the DialogWhyNeedPermission on click without any follow-up, unlike
 * WhyPermissionConfirmListener, which calls its listener afterwards.
 */
package app.ui.listeners;

import android.view.View;

import com.belraria.videodownloader.view.DialogWhyNeedPermission;

public final class WhyPermissionDismissListener implements View.OnClickListener {
  public final DialogWhyNeedPermission dialog;

  public WhyPermissionDismissListener(DialogWhyNeedPermission dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    dialog.dismiss();
  }
}
