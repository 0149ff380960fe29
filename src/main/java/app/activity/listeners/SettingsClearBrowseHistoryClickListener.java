/*
 * A stateless listener for the clear-browse-history setting, exposed as one shared INSTANCE
 * because it has no fields.
 */
package app.activity.listeners;

import android.view.View;

public final class SettingsClearBrowseHistoryClickListener implements View.OnClickListener {
    public static final SettingsClearBrowseHistoryClickListener INSTANCE = new SettingsClearBrowseHistoryClickListener();

    @Override
    public final void onClick(View view) {
        // The click has no effect.
    }
}
