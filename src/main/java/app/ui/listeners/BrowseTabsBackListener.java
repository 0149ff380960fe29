/*
 * Closes the browse-tabs popup on click and then, if a callback was given, calls its back hook.
 */
package app.ui.listeners;

import android.view.View;

import com.belraria.videodownloader.callback.IBrowseTabsCallback;
import com.belraria.videodownloader.view.PopupBrowseTabs;

public final class BrowseTabsBackListener implements View.OnClickListener {
    public final PopupBrowseTabs popupBrowseTabs;
    /**
     * Optional; when it is null the click only dismisses the popup.
     */
    public final IBrowseTabsCallback callback;

    public BrowseTabsBackListener(PopupBrowseTabs popupBrowseTabs, IBrowseTabsCallback callback) {
        this.popupBrowseTabs = popupBrowseTabs;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        popupBrowseTabs.dismiss();
        if (callback != null) {
            callback.onBack();
        }
    }
}
