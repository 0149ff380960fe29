/*
 * Shows the privacy policy from a MenuView: it tells the menu callback MENU_TYPE_NONE and then
 * opens WebActivity on a fixed policy page, titled by the string that StringUtils.getRsString
 * finds under the name menu_privacy_policy.
 */
package app.ui.listeners;

import android.content.Context;
import android.view.View;

import com.belraria.videodownloader.activity.WebActivity;
import com.belraria.videodownloader.utils.StringUtils;
import com.belraria.videodownloader.view.MenuView;

public final class MenuPrivacyPolicyListener implements View.OnClickListener {
  public final MenuView menuView;

  public final MenuView.IMenuItemOnClickedCallback callback;

  public MenuPrivacyPolicyListener(MenuView menuView,
      MenuView.IMenuItemOnClickedCallback callback) {
    this.menuView = menuView;
    this.callback = callback;
  }

  @Override
  public final void onClick(View view) {
    // A long press is handled elsewhere; only react to plain clicks.
    if (!menuView.bIsLongPressed) {
      callback.onItemClicked(MenuView.MENU_TYPE.MENU_TYPE_NONE);
      Context context = menuView.mCtx;
      WebActivity.navThis(context,
          "https://app-policies.example/privacy-policy.html",
          StringUtils.getRsString(context, "menu_privacy_policy"));
    }
  }
}
