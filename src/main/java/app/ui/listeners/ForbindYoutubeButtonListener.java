/*
 * Handles the action button of DialogForbbindYoutube. The dialog is dismissed first, and then the
 * optional IOnEventCallback receives onButtonClick.
 */
package app.ui.listeners;

import android.view.View;

import com.belraria.videodownloader.view.BaseDialogView;
import com.belraria.videodownloader.view.DialogForbbindYoutube;

public final class ForbindYoutubeButtonListener implements View.OnClickListener {
    public final DialogForbbindYoutube dialog;
    public final BaseDialogView.IOnEventCallback callback;

    public ForbindYoutubeButtonListener(final DialogForbbindYoutube dialog, final BaseDialogView.IOnEventCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        // A null callback is allowed, and the click then only closes the dialog.
        if (callback != null) {
            callback.onButtonClick();
        }
    }
}
