/*
 * Delegates a settings click to SearchOptionActivity.navThis with the settings activity's context,
 * holding no state beyond the activity reference.
 */
package app.activity.listeners;

import android.view.View;

import com.belraria.videodownloader.activity.SearchOptionActivity;
import com.belraria.videodownloader.activity.SettingsActivity;

public final class SettingsSearchOptionClickListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public SettingsSearchOptionClickListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public final void onClick(View view) {
        SearchOptionActivity.navThis(this.activity.mCtx);
    }
}
