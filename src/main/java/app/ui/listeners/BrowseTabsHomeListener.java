package app.ui.listeners;

import android.view.View;

import com.belraria.videodownloader.callback.IBrowseTabsCallback;
import com.belraria.videodownloader.view.PopupBrowseTabs;

public final class BrowseTabsHomeListener implements View.OnClickListener {
    public final PopupBrowseTabs popupBrowseTabs;
    public final IBrowseTabsCallback iBrowseTabsCallback;

    public BrowseTabsHomeListener(PopupBrowseTabs popupBrowseTabs, IBrowseTabsCallback iBrowseTabsCallback) {
        this.popupBrowseTabs = popupBrowseTabs;
        this.iBrowseTabsCallback = iBrowseTabsCallback;
    }

    @Override
    public void onClick(View view) {
        PopupBrowseTabs popupBrowseTabs = this.popupBrowseTabs;
        IBrowseTabsCallback iBrowseTabsCallback = this.iBrowseTabsCallback;
        popupBrowseTabs.dismiss();
        // The callback may be null; the popup is dismissed first either way, so the click then
        // only closes it.
        if (iBrowseTabsCallback != null) {
            iBrowseTabsCallback.onHome();
        }
    }
}
