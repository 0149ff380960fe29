/*
 * Inflates the Instagram login tip into a popup anchored to a given view, logs a display event and
 * wires its two buttons. The base popup's showDialogView must run first because it fills mView,
 * and the handlers are bound only when that produced a view.
 */
package com.belraria.videodownloader.view;

import app.ui.listeners.InsLoginListener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.belraria.videodownloader.R;
import com.belraria.videodownloader.utils.FirebaseUtils;

/**
 * Tells the user that Instagram stories need a login; its button opens the login page.
 */
public class DialogLoginInsTip extends BasePopupView {

    public DialogLoginInsTip(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return LayoutInflater.from(mCtx).inflate(R.layout.dialog_login_ins_tip, null);
    }

    @Override
    public void showDialogView(View anchor) {
        super.showDialogView(anchor);
        if (mView == null)
            return;

        // The event is logged on each display, before any handler is set, so it counts showings
        // rather than taps.
        FirebaseUtils.logEvent(mCtx, "NEW_INS_NEEDLOGIN_DISPLAY");
        mView.findViewById(R.id.tv_login).setOnClickListener(new InsLoginListener(this));
        // Close only dismisses the popup, while tv_login hands control to InsLoginListener.
        mView.findViewById(R.id.img_close).setOnClickListener(view -> dismiss());
    }
}
