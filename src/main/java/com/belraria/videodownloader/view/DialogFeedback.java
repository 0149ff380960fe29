/*
 * Shows the feedback layout in the base dialog and gives its close button a listener.
 * showDialogView must run the base version first, because mView and the Dialog exist only after
 * it.
 */
package com.belraria.videodownloader.view;

import app.ui.listeners.DialogFeedbackCloseListener;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.belraria.videodownloader.R;

/**
 * Thanks the user for a rating below "love it" and tells them their feedback is heard.
 */
public class DialogFeedback extends BaseDialogView {
    public Dialog mDlg;

    public DialogFeedback(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return LayoutInflater.from(mCtx).inflate(R.layout.dialog_feedback, null);
    }

    @Override
    public void showDialogView() {
        super.showDialogView();
        // Copies the base class's Dialog into this class's public mDlg field, so listeners can
        // reach it.
        mDlg = getDlg();
        if (mView == null)
            return;

        mView.findViewById(R.id.img_close).setOnClickListener(new DialogFeedbackCloseListener(this));
    }
}
