package com.belraria.videodownloader.view;

import app.ui.listeners.MenuPrivacyPolicyListener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.belraria.videodownloader.R;

/**
 * A small menu popup. Its privacy item opens the privacy page; a long press on it opens nothing.
 */
public class MenuView extends BasePopupView {
    public enum MENU_TYPE {
        MENU_TYPE_NONE
    }

    public interface IMenuItemOnClickedCallback {
        void onItemClicked(MENU_TYPE type);
    }

    public boolean bIsLongPressed = false;

    public MenuView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return LayoutInflater.from(mCtx).inflate(R.layout.menu_view, null);
    }

    public void showDialogView(View anchor, IMenuItemOnClickedCallback cb) {
        super.showDialogView(anchor);
        if (mView == null)
            return;

        mView.setOnClickListener(view -> dismiss());
        View ll_privacy_policy = mView.findViewById(R.id.ll_privacy_policy);
        // A new touch clears the flag; a long press sets it, so the click that follows is ignored.
        ll_privacy_policy.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                bIsLongPressed = false;
            }
            return false;
        });
        ll_privacy_policy.setOnLongClickListener(view -> {
            bIsLongPressed = true;
            return false;
        });
        ll_privacy_policy.setOnClickListener(new MenuPrivacyPolicyListener(this, cb));
    }
}
