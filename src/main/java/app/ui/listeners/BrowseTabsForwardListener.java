/*
 * Closes the browse-tabs popup and sends a forward request to the IBrowseTabsCallback given at
 * construction.
 */
package app.ui.listeners;

import android.view.View;

import com.belraria.videodownloader.callback.IBrowseTabsCallback;
import com.belraria.videodownloader.view.PopupBrowseTabs;

public final class BrowseTabsForwardListener implements View.OnClickListener {
    public final PopupBrowseTabs popup;
    public final IBrowseTabsCallback callback;

    public BrowseTabsForwardListener(final PopupBrowseTabs popup,
                                     final IBrowseTabsCallback callback) {
        this.popup = popup;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        popup.dismiss();
        // The popup is dismissed even when no callback was supplied, and only the forward request
        // is skipped.
        if (callback != null) {
            callback.onForward();
        }
    }
}
