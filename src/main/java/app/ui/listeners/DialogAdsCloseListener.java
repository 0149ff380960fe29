/*
 * Closes the DialogAds instance it holds when clicked, with no logging or callbacks.
 */
package app.ui.listeners;

import android.view.View;

import com.belraria.videodownloader.view.DialogAds;

public final class DialogAdsCloseListener implements View.OnClickListener {
    public final DialogAds dialog;

    public DialogAdsCloseListener(final DialogAds dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
