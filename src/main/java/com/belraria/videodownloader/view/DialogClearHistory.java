/*
 * Asks the user to confirm clearing history; No goes to a dismiss listener, and Yes goes to a
 * confirm listener along with the caller's IOnRemoveCallback.
 */
package com.belraria.videodownloader.view;

import app.ui.listeners.ClearHistoryConfirmListener;
import app.ui.listeners.ClearHistoryDismissListener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.belraria.videodownloader.R;

public class DialogClearHistory extends BaseDialogView {

    /**
     * Handed to ClearHistoryConfirmListener; this class never calls onRemove itself.
     */
    public interface IOnRemoveCallback {
        public void onRemove();
    }

    public DialogClearHistory(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return LayoutInflater.from(mCtx).inflate(R.layout.dialog_clear_history, null);
    }


    public void showDialogView(IOnRemoveCallback cb) {
        super.showDialogView();
        // Without a view, no buttons are wired and the callback is never passed on.
        if (mView == null)
            return;

        Button btn_no = mView.findViewById(R.id.btn_no);
        btn_no.setOnClickListener(new ClearHistoryDismissListener(this));

        Button btn_yes = mView.findViewById(R.id.btn_yes);
        btn_yes.setOnClickListener(new ClearHistoryConfirmListener(this, cb));

    }

}
