/*
 * Opens SettingsActivity from the PopupHomeMore after closing its window, logging the tap as an
 * analytics event only when mIsHome is set, so the same popup used elsewhere records nothing.
 */
package app.ui.listeners;

import android.view.View;

import com.belraria.videodownloader.activity.SettingsActivity;
import com.belraria.videodownloader.utils.FirebaseUtils;
import com.belraria.videodownloader.view.PopupHomeMore;

public final class HomeMoreSettingsListener implements View.OnClickListener {
  public final PopupHomeMore popup;

  public HomeMoreSettingsListener(PopupHomeMore popup) {
    this.popup = popup;
  }

  @Override
  public final void onClick(View view) {
    popup.mPopWindow.dismiss();
    if (popup.mIsHome) {
      FirebaseUtils.logEvent(popup.mCtx, "HOME_TAP_MORE_SETTINGS");
    }
    SettingsActivity.navThis(popup.mCtx);
  }
}
