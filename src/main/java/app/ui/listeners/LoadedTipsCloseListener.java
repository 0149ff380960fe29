/*
 * Dismisses the DialogLoadedTips it was created with whenever the bound view is clicked, and does
 * nothing else.
 */
package app.ui.listeners;

import android.view.View;

import com.belraria.videodownloader.view.DialogLoadedTips;

public final class LoadedTipsCloseListener implements View.OnClickListener {
    public final DialogLoadedTips dialog;

    public LoadedTipsCloseListener(final DialogLoadedTips dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
