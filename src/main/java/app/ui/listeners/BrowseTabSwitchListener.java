/*
 * Handles a click on one entry in the browse-tabs popup list. It closes the popup, then passes the
 * tab stored on the clicked view to the popup's callback so that tab is switched to.
 */
package app.ui.listeners;

import android.view.View;

import com.belraria.videodownloader.fragment.WebFragment;
import com.belraria.videodownloader.view.PopupBrowseTabs;

public final class BrowseTabSwitchListener implements View.OnClickListener {
    /**
     * The adapter's popup is both the thing dismissed and the holder of the switch callback.
     */
    public final PopupBrowseTabs.BrowseTabsAdapter browseTabsAdapter;

    public BrowseTabSwitchListener(PopupBrowseTabs.BrowseTabsAdapter browseTabsAdapter) {
        this.browseTabsAdapter = browseTabsAdapter;
    }

    @Override
    public void onClick(View view) {
        browseTabsAdapter.popup.dismiss();
        // the clicked item carries its tab as the view tag
        WebFragment webFragment = (WebFragment) view.getTag();
        browseTabsAdapter.popup.mPopupBrowseTabsCallback.onSwitchTab(webFragment);
    }
}
