package app.activity.listeners;

import android.view.View;

import com.belraria.videodownloader.activity.SettingsActivity;

/**
 * Stateless singleton. Reuse INSTANCE, since every copy behaves identically.
 */
public final class SettingsPlaceholderClickListener implements View.OnClickListener {
    public static final SettingsPlaceholderClickListener INSTANCE = new SettingsPlaceholderClickListener();

    @Override
    public final void onClick(View view) {
        // Only reads the flag; the click has no further effect.
        int i = SettingsActivity.DEFAULT_FLAG;
    }
}
