/*
 * Dismisses the browse-tabs popup and asks the stored callback for a new tab, always passing index
 * 0.
 */
package app.ui.listeners;

import android.view.View;

import com.belraria.videodownloader.callback.IBrowseTabsCallback;
import com.belraria.videodownloader.view.PopupBrowseTabs;

public final class BrowseTabsNewTabListener implements View.OnClickListener {
    public final PopupBrowseTabs popup;
    public final IBrowseTabsCallback callback;

    public BrowseTabsNewTabListener(final PopupBrowseTabs popup,
                                    final IBrowseTabsCallback callback) {
        this.popup = popup;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        popup.dismiss();
        // The callback must be non-null here, and the popup is already dismissed by the time it is
        // called.
        callback.onNewTab(0);
    }
}
