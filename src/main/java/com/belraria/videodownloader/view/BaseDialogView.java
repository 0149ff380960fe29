/*
 * Builds a title-less Dialog with a transparent window background around whatever view a subclass
 * inflates in getView(). Each showDialogView call inflates a fresh view and creates a fresh
 * Dialog, so subclasses wire their buttons on mView only after calling super. dismiss and
 * isShowing do nothing, or return false, before the first show.
 */
package com.belraria.videodownloader.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

/**
 * Base of the app's dialogs: mView comes from getView() and is shown in a plain Dialog.
 */
public abstract class BaseDialogView {
    public interface IOnEventCallback {
        void onButtonClick();
    }

    public Context mCtx;
    public View mView;
    private Dialog mDlg;

    public BaseDialogView(Context context) {
        mCtx = context;
    }

    public abstract View getView();

    public void showDialogView() {
        // mView is replaced on each show, so handlers attached to an earlier view are not carried
        // over.
        mView = getView();
        mDlg = new Dialog(mCtx);
        mDlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDlg.setContentView(mView);
        Window window = mDlg.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        mDlg.show();
    }

    public Dialog getDlg() {
        return mDlg;
    }

    public void dismiss() {
        if (mDlg != null && mDlg.isShowing()) {
            mDlg.dismiss();
        }
    }

    public boolean isShowing() {
        return mDlg != null && mDlg.isShowing();
    }
}
