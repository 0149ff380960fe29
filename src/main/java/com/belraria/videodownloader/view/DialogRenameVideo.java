/*
 * Pre-fills an edit box with a download's current title. It hands that box, the model and the
 * caller's listener to the confirm handler, and gives cancel a plain dismiss handler. The base
 * dialog must build mView before any lookup, so every lookup waits for super.showDialogView.
 */
package com.belraria.videodownloader.view;

import app.ui.listeners.RenameConfirmListener;
import app.ui.listeners.RenameVideoDismissListener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.belraria.videodownloader.R;
import com.belraria.videodownloader.vo.VideoHistoryModel;

/**
 * Asks for a new title of a download. The caller's listener runs after the title is set.
 */
public class DialogRenameVideo extends BaseDialogView {

    public DialogRenameVideo(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return LayoutInflater.from(mCtx).inflate(R.layout.dialog_rename_video, null);
    }

    /**
     * videoHistoryModel must be non-null because its title is read right away. When the base
     * dialog gives no view, the method returns with nothing wired.
     */
    public void showDialogView(VideoHistoryModel videoHistoryModel, View.OnClickListener onClickListener) {
        super.showDialogView();
        if (mView == null)
            return;
        EditText et_name = mView.findViewById(R.id.et_name);
        // The box starts with the old title, so the user edits it rather than typing it again.
        et_name.setText(videoHistoryModel.getTitle());
        mView.findViewById(R.id.btn_ok).setOnClickListener(new RenameConfirmListener(this, et_name, videoHistoryModel, onClickListener));
        mView.findViewById(R.id.btn_cancel).setOnClickListener(new RenameVideoDismissListener(this));
    }
}
