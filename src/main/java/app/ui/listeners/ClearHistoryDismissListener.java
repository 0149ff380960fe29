/*
 * Closes the clear-history dialog on click without calling any remove callback, so nothing is
 * cleared through this path.
 */
package app.ui.listeners;

import android.view.View;

import com.belraria.videodownloader.view.DialogClearHistory;

public final class ClearHistoryDismissListener implements View.OnClickListener {
    public final DialogClearHistory dialogClearHistory;

    public ClearHistoryDismissListener(DialogClearHistory dialogClearHistory) {
        this.dialogClearHistory = dialogClearHistory;
    }

    @Override
    public void onClick(View view) {
        this.dialogClearHistory.dismiss();
    }
}
