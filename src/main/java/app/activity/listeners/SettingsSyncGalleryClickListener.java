/*
 * Stores the sync-gallery switch's checked state through SpUtils each time the bound view is
 * clicked.
 */
package app.activity.listeners;

import android.view.View;

import com.belraria.videodownloader.activity.SettingsActivity;
import com.belraria.videodownloader.utils.SpUtils;

public final class SettingsSyncGalleryClickListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public SettingsSyncGalleryClickListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public final void onClick(View view) {
        // If this listener is set on the switch itself, CompoundButton toggles before calling
        // onClick, so isChecked already holds the new state.
        SpUtils.setSyncGellery(this.activity.switch_sync_gellery.isChecked());
    }
}
