/*
 * Dismisses the no-video-found dialog on click and does nothing else, keeping only the dialog
 * reference it was built with.
 */
package app.ui.listeners;

import android.view.View;

import com.belraria.videodownloader.view.DialogNoVideoFound;

public final class NoVideoDismissListener implements View.OnClickListener {
    public final DialogNoVideoFound dialogNoVideoFound;

    public NoVideoDismissListener(DialogNoVideoFound dialogNoVideoFound) {
        this.dialogNoVideoFound = dialogNoVideoFound;
    }

    @Override
    public void onClick(View view) {
        this.dialogNoVideoFound.dismiss();
    }
}
