/*
 * Click handler that only dismisses the browse-tabs popup it was built with, with no callback or
 * other side effect.
 */
package app.ui.listeners;

import android.view.View;

import com.belraria.videodownloader.view.PopupBrowseTabs;

public final class BrowseTabsCancelListener implements View.OnClickListener {
    public final PopupBrowseTabs popupBrowseTabs;

    public BrowseTabsCancelListener(PopupBrowseTabs popupBrowseTabs) {
        this.popupBrowseTabs = popupBrowseTabs;
    }

    @Override
    public void onClick(View view) {
        this.popupBrowseTabs.dismiss();
    }
}
