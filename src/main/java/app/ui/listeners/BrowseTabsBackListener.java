package app.ui.listeners;

import android.view.View;

import com.belraria.videodownloader.callback.IBrowseTabsCallback;
import com.belraria.videodownloader.view.PopupBrowseTabs;

public final class BrowseTabsBackListener implements View.OnClickListener {
    public final PopupBrowseTabs popupBrowseTabs;
    public final IBrowseTabsCallback iBrowseTabsCallback;

    public BrowseTabsBackListener(PopupBrowseTabs popupBrowseTabs, IBrowseTabsCallback iBrowseTabsCallback) {
        this.popupBrowseTabs = popupBrowseTabs;
        this.iBrowseTabsCallback = iBrowseTabsCallback;
    }

    @Override
    public void onClick(View view) {
        PopupBrowseTabs popupBrowseTabs = this.popupBrowseTabs;
        IBrowseTabsCallback iBrowseTabsCallback = this.iBrowseTabsCallback;
        popupBrowseTabs.dismiss();
        // Back may have no callback; the popup is dismissed regardless, before onBack runs.
        if (iBrowseTabsCallback != null) {
            iBrowseTabsCallback.onBack();
        }
    }
}
