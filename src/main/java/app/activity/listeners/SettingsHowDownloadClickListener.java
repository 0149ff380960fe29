/*
 * From the settings screen, passes the activity's support FragmentManager and false to
 * ViewUtils.showHowDownload on each click, and the listener holds only the activity reference.
 */
package app.activity.listeners;

import android.view.View;

import com.belraria.videodownloader.activity.SettingsActivity;
import com.belraria.videodownloader.view.ViewUtils;

public final class SettingsHowDownloadClickListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public SettingsHowDownloadClickListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public final void onClick(View view) {
        ViewUtils.showHowDownload(this.activity.getSupportFragmentManager(), false);
    }
}
