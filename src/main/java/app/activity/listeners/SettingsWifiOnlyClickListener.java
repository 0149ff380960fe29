package app.activity.listeners;

import android.view.View;

import com.belraria.videodownloader.activity.SettingsActivity;

public final class SettingsIgnoredClickListener implements View.OnClickListener {
    /**
     * Stateless singleton. Reuse INSTANCE, since every copy behaves identically.
     */
    public static final SettingsIgnoredClickListener INSTANCE = new SettingsIgnoredClickListener();

    @Override
    public final void onClick(View view) {
        // Only reads the flag; the click has no further effect.
        int i = SettingsActivity.DEFAULT_FLAG;
    }
}
