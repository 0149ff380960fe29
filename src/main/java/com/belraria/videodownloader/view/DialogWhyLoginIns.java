package com.belraria.videodownloader.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.belraria.videodownloader.R;

/**
 * Shown when the Instagram login page returns without a login: explains why the login is needed.
 */
public class DialogWhyLoginIns extends BaseDialogView {

    public DialogWhyLoginIns(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return LayoutInflater.from(mCtx).inflate(R.layout.dialog_why_login_ins, null);
    }

    @Override
    public void showDialogView() {
        super.showDialogView();
        if (mView == null)
            return;

        mView.findViewById(R.id.tv_ok).setOnClickListener(view -> dismiss());
    }
}
