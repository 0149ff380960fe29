/*
 * Inflates the no-video notice into the base dialog and gives its close icon and OK button their
 * own listeners, each built with this dialog. super.showDialogView creates mView, so the listeners
 * can be set only after it and only when it returned a view.
 */
package com.belraria.videodownloader.view;

import app.ui.listeners.NoVideoCloseListener;
import app.ui.listeners.NoVideoDismissListener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.belraria.videodownloader.R;

/**
 * Tells the user that no video was found on the current page.
 */
public class DialogNoVideoFound extends BaseDialogView {

    public DialogNoVideoFound(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return LayoutInflater.from(mCtx).inflate(R.layout.dialog_no_video_found, null);
    }

    @Override
    public void showDialogView() {
        super.showDialogView();
        // With no view from the base dialog there is nothing to wire, and calling findViewById on
        // null would throw.
        if (mView == null)
            return;

        mView.findViewById(R.id.img_close).setOnClickListener(new NoVideoCloseListener(this));
        mView.findViewById(R.id.tv_ok).setOnClickListener(new NoVideoDismissListener(this));
    }
}
