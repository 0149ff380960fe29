package app.ui.listeners;

import android.view.View;

import com.belraria.videodownloader.view.DialogClearHistory;

public final class ClearHistoryConfirmListener implements View.OnClickListener {
    public final DialogClearHistory dialogClearHistory;
    public final DialogClearHistory.IOnRemoveCallback iOnRemoveCallback;

    public ClearHistoryConfirmListener(DialogClearHistory dialogClearHistory, DialogClearHistory.IOnRemoveCallback iOnRemoveCallback) {
        this.dialogClearHistory = dialogClearHistory;
        this.iOnRemoveCallback = iOnRemoveCallback;
    }

    @Override
    public void onClick(View view) {
        DialogClearHistory dialogClearHistory = this.dialogClearHistory;
        DialogClearHistory.IOnRemoveCallback iOnRemoveCallback = this.iOnRemoveCallback;
        dialogClearHistory.dismiss();
        // The remove callback is optional; with null, confirming only closes the dialog, which is
        // dismissed before any removal.
        if (iOnRemoveCallback != null) {
            iOnRemoveCallback.onRemove();
        }
    }
}
