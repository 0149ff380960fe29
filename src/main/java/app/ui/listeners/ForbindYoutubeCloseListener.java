/*
 * Dismisses the DialogForbbindYoutube it holds without notifying any callback, unlike the button
 * listener for the same dialog.
 */
package app.ui.listeners;

import android.view.View;

import com.belraria.videodownloader.view.DialogForbbindYoutube;

public final class ForbindYoutubeCloseListener implements View.OnClickListener {
    public final DialogForbbindYoutube dialog;

    public ForbindYoutubeCloseListener(final DialogForbbindYoutube dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
