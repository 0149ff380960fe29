/*
 * Click handler that only closes its no-video-found dialog; it triggers no callback, event or
 * other action.
 */
package app.ui.listeners;

import android.view.View;

import com.belraria.videodownloader.view.DialogNoVideoFound;

public final class NoVideoCloseListener implements View.OnClickListener {
    public final DialogNoVideoFound dialogNoVideoFound;

    public NoVideoCloseListener(DialogNoVideoFound dialogNoVideoFound) {
        this.dialogNoVideoFound = dialogNoVideoFound;
    }

    @Override
    public void onClick(View view) {
        this.dialogNoVideoFound.dismiss();
    }
}
