package com.belraria.videodownloader.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Base of the app's popups: mView comes from getView() and is shown in a full-size PopupWindow.
 */
public abstract class BasePopupView {
    public Context mCtx;
    public View mView;
    public PopupWindow mPopWindow;

    public BasePopupView(Context context) {
        mCtx = context;
    }

    public abstract View getView();

    public void showDialogView(View anchor) {
        mView = getView();
        mPopWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    public void dismiss() {
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        }
    }

    public boolean isShowing() {
        return mPopWindow != null && mPopWindow.isShowing();
    }
}
