/*
 * Shows the page title with a close button and a search button. The search button passes the
 * caller's callback to its listener, so this view does not decide what the search does.
 */
package com.belraria.videodownloader.view;

import app.ui.listeners.ForbindYoutubeButtonListener;
import app.ui.listeners.ForbindYoutubeCloseListener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belraria.videodownloader.R;

/**
 * YouTube videos are not downloaded; the button hands over to the caller's callback (a web search
 * for the page title).
 */
public class DialogForbbindYoutube extends BaseDialogView {

    public DialogForbbindYoutube(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return LayoutInflater.from(mCtx).inflate(R.layout.dialog_forbbind_youtube, null);
    }

    /**
     * Call this overload: the inherited no-argument showDialogView shows the layout without the
     * title or any button handlers.
     */
    public void showDialogView(String szTitle, IOnEventCallback cb) {
        super.showDialogView();
        if (mView == null)
            return;

        TextView tv_title = mView.findViewById(R.id.tv_title);
        tv_title.setText(szTitle);
        mView.findViewById(R.id.img_close).setOnClickListener(new ForbindYoutubeCloseListener(this));
        mView.findViewById(R.id.btn_search).setOnClickListener(new ForbindYoutubeButtonListener(this, cb));
    }
}
