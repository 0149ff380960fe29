/*
 * Confirms the DialogWhyNeedPermission: the dialog closes first, then the optional follow-up
 * listener runs with the same clicked view.
 */
package app.ui.listeners;

import android.view.View;

import com.belraria.videodownloader.view.DialogWhyNeedPermission;

public final class WhyPermissionConfirmListener implements View.OnClickListener {
  public final DialogWhyNeedPermission dialog;

  public final View.OnClickListener listener;

  public WhyPermissionConfirmListener(DialogWhyNeedPermission dialog,
      View.OnClickListener listener) {
    this.dialog = dialog;
    this.listener = listener;
  }

  @Override
  public final void onClick(View view) {
    dialog.dismiss();
    // A null listener is allowed, in which case confirming only closes the dialog.
    if (listener != null) {
      listener.onClick(view);
    }
  }
}
