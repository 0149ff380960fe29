/*
 * Delegates a settings click to WebActivity.navThisPrivacy with the settings activity's context,
 * doing no checks and keeping only the activity reference.
 */
package app.activity.listeners;

import android.view.View;

import com.belraria.videodownloader.activity.SettingsActivity;
import com.belraria.videodownloader.activity.WebActivity;

public final class SettingsPrivacyClickListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public SettingsPrivacyClickListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public final void onClick(View view) {
        WebActivity.navThisPrivacy(this.activity.mCtx);
    }
}
