/*
 * Shows the permission explanation in the base dialog. OK gets a confirm handler carrying the
 * caller's listener, and cancel gets a dismiss handler. The listener is only passed into
 * WhyPermissionConfirmListener; this class never calls it.
 */
package com.belraria.videodownloader.view;

import app.ui.listeners.WhyPermissionConfirmListener;
import app.ui.listeners.WhyPermissionDismissListener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.belraria.videodownloader.R;

/**
 * Explains why the storage permission is needed after it was denied; OK runs the caller's listener
 * (which asks again).
 */
public class DialogWhyNeedPermission extends BaseDialogView {

    public DialogWhyNeedPermission(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return LayoutInflater.from(mCtx).inflate(R.layout.dialog_why_need_permission, null);
    }

    public void showDialogView(View.OnClickListener listener) {
        super.showDialogView();
        // If mView is null, the caller's listener is never attached and so cannot run from this
        // dialog.
        if (mView == null)
            return;

        mView.findViewById(R.id.tv_ok).setOnClickListener(new WhyPermissionConfirmListener(this, listener));
        mView.findViewById(R.id.tv_cancel).setOnClickListener(new WhyPermissionDismissListener(this));
    }
}
