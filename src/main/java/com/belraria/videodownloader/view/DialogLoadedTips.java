package com.belraria.videodownloader.view;

import app.ui.listeners.LoadedTipsCloseListener;
import app.ui.listeners.LoadedTipsDismissListener;
import app.ui.listeners.ReportThanksListener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.belraria.videodownloader.R;

/**
 * Tips on how to get a video detected (play it first), with a button to report a page that does
 * not work.
 */
public class DialogLoadedTips extends BaseDialogView {

    public DialogLoadedTips(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return LayoutInflater.from(mCtx).inflate(R.layout.dialog_loaded_tips, null);
    }

    @Override
    public void showDialogView() {
        super.showDialogView();
        if (mView == null)
            return;

        mView.findViewById(R.id.img_close).setOnClickListener(new LoadedTipsCloseListener(this));
        mView.findViewById(R.id.tv_ok).setOnClickListener(new LoadedTipsDismissListener(this));
        mView.findViewById(R.id.tv_report).setOnClickListener(new ReportThanksListener(this));
    }
}
