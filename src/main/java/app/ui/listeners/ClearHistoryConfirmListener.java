/*
 * Confirm button of the clear-history dialog: it dismisses the dialog and then, if a callback is
 * set, fires its remove hook; the listener itself deletes nothing.
 */
package app.ui.listeners;

import android.view.View;

import com.belraria.videodownloader.view.DialogClearHistory;

public final class ClearHistoryConfirmListener implements View.OnClickListener {
    public final DialogClearHistory dialogClearHistory;
    public final DialogClearHistory.IOnRemoveCallback callback;

    public ClearHistoryConfirmListener(DialogClearHistory dialogClearHistory, DialogClearHistory.IOnRemoveCallback callback) {
        this.dialogClearHistory = dialogClearHistory;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        dialogClearHistory.dismiss();
        // A null callback means confirm just closes the dialog.
        if (callback != null) {
            callback.onRemove();
        }
    }
}
