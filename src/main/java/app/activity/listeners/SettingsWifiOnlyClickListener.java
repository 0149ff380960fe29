/*
 * A stateless listener for the Wi-Fi-only setting, shared through INSTANCE because it holds no
 * fields.
 */
package app.activity.listeners;

import android.view.View;

public final class SettingsWifiOnlyClickListener implements View.OnClickListener {
    public static final SettingsWifiOnlyClickListener INSTANCE = new SettingsWifiOnlyClickListener();

    @Override
    public final void onClick(View view) {
        // The click has no effect.
    }
}
