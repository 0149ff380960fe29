/*
 * Forwards a close-all click to the popup's own callback, then refreshes the popup's tab adapter
 * so the list matches the result. The popup itself stays open.
 */
package app.ui.listeners;

import android.view.View;

import com.belraria.videodownloader.callback.IBrowseTabsCallback;
import com.belraria.videodownloader.view.PopupBrowseTabs;

public final class BrowseTabsCloseAllListener implements View.OnClickListener {
    public final PopupBrowseTabs popupBrowseTabs;

    public BrowseTabsCloseAllListener(PopupBrowseTabs popupBrowseTabs) {
        this.popupBrowseTabs = popupBrowseTabs;
    }

    @Override
    public void onClick(View view) {
        IBrowseTabsCallback callback = popupBrowseTabs.mPopupBrowseTabsCallback;
        // With no callback set nothing happens, not even the list refresh.
        if (callback != null) {
            callback.onCloseAll();
            popupBrowseTabs.mAdapterBrowse.notifyDataSetChanged();
        }
    }
}
