/*
 * A stateless listener for the clear-cache setting, shared through INSTANCE because it holds no
 * fields.
 */
package app.activity.listeners;

import android.view.View;

public final class SettingsClearCacheClickListener implements View.OnClickListener {
    public static final SettingsClearCacheClickListener INSTANCE = new SettingsClearCacheClickListener();

    @Override
    public final void onClick(View view) {
        // The click has no effect.
    }
}
