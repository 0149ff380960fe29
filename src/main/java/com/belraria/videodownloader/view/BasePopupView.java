/*
 * Shows a subclass's inflated view in a PopupWindow that fills the screen. The popup is centered
 * on the anchor's window and dismissed when the user taps outside it. placeAtRow then moves the
 * inner ll_container to line up with a list row. showDialogView must come first, because
 * placeAtRow reads mView.
 */
package com.belraria.videodownloader.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.belraria.videodownloader.R;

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
        // The last argument makes the window focusable, so it takes key presses such as back.
        mPopWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    /**
     * Puts the popup's ll_container (in a FrameLayout) at the row it belongs to, kept inside the screen.
     */
    protected void placeAtRow(View itemView) {
        // Worked example: a row at y=1800 on a 2000px-high screen with a 400px container gives
        // maxTop=1600, so topMargin is 1600. A row at y=300 keeps 300. A container taller than the
        // screen makes maxTop negative, and the margin is clamped to 0.
        int[] location = new int[2];
        itemView.getLocationInWindow(location);
        View ll_container = mView.findViewById(R.id.ll_container);
        // UNSPECIFIED lets the container report its natural height before it is laid out, which
        // the clamp needs.
        ll_container.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int maxTop = mCtx.getResources().getDisplayMetrics().heightPixels - ll_container.getMeasuredHeight();
        ((FrameLayout.LayoutParams) ll_container.getLayoutParams()).topMargin = Math.max(0, Math.min(location[1], maxTop));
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
