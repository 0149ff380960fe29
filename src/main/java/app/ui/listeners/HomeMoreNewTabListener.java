/*
 * Closes the home popup through its mPopWindow, then calls onNewTabs on the callback if one was
 * given.
 */
package app.ui.listeners;

import android.view.View;

import com.belraria.videodownloader.view.PopupHomeMore;

public final class HomeMoreNewTabListener implements View.OnClickListener {
    public final PopupHomeMore popup;
    public final PopupHomeMore.IPopupHomeMoreCallback callback;

    public HomeMoreNewTabListener(final PopupHomeMore popup, final PopupHomeMore.IPopupHomeMoreCallback callback) {
        this.popup = popup;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        // This dismisses the window field directly, not through PopupHomeMore.dismiss as the close
        // listener does.
        popup.mPopWindow.dismiss();
        if (callback != null) {
            callback.onNewTabs();
        }
    }
}
