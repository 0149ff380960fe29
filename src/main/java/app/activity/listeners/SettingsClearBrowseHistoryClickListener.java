package app.activity.listeners;

import android.view.View;

import com.belraria.videodownloader.activity.SettingsActivity;

public final class SettingsStubClickListener implements View.OnClickListener {
    /**
     * Stateless singleton. Reuse INSTANCE, since every copy behaves identically.
     */
    public static final SettingsStubClickListener INSTANCE = new SettingsStubClickListener();

    @Override
    public final void onClick(View view) {
        // Only reads the flag; the click has no further effect.
        int i = SettingsActivity.DEFAULT_FLAG;
    }
}
