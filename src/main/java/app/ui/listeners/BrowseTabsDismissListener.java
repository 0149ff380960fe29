/*
 * Click handler that does nothing but dismiss its browse-tabs popup; it keeps no state beyond that
 * popup reference.
 */
package app.ui.listeners;

import android.view.View;

import com.belraria.videodownloader.view.PopupBrowseTabs;

public final class BrowseTabsDismissListener implements View.OnClickListener {
    public final PopupBrowseTabs popupBrowseTabs;

    public BrowseTabsDismissListener(PopupBrowseTabs popupBrowseTabs) {
        this.popupBrowseTabs = popupBrowseTabs;
    }

    @Override
    public void onClick(View view) {
        this.popupBrowseTabs.dismiss();
    }
}
