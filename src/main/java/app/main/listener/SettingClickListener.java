/*
 * Logs the settings tap event and then opens the settings screen, using the main activity's
 * context for both calls.
 */
package app.main.listener;

import android.view.View;

import com.belraria.videodownloader.NewMainActivity;
import com.belraria.videodownloader.activity.SettingsActivity;
import com.belraria.videodownloader.utils.FirebaseUtils;

/**
 * Holds the main activity only to reach its context for the event log and the navigation.
 */
public final class SettingClickListener implements View.OnClickListener {
    public final NewMainActivity activity;

    public SettingClickListener(NewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        FirebaseUtils.logEvent(activity.mCtx, "HOME_TAP_SETTINGS");
        SettingsActivity.navThis(activity.mCtx);
    }
}
