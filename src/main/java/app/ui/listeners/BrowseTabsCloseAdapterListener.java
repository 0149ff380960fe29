/*
 * Closes the tab bound to a row of the browse-tabs popup list by passing the row's WebFragment tag
 * to the popup's tabs callback. It then redraws the adapter.
 */
package app.ui.listeners;

import android.view.View;

import com.belraria.videodownloader.fragment.WebFragment;
import com.belraria.videodownloader.view.PopupBrowseTabs;

public final class BrowseTabsCloseAdapterListener implements View.OnClickListener {
    public final PopupBrowseTabs.BrowseTabsAdapter adapter;

    public BrowseTabsCloseAdapterListener(final PopupBrowseTabs.BrowseTabsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        adapter.popup.mPopupBrowseTabsCallback.onCloseTab((WebFragment) view.getTag());
        // Redrawing after the callback lets the list show whatever state the callback left.
        adapter.notifyDataSetChanged();
    }

}
