/*
 * Closes a tab from the grid in the tabs dialog. The tapped view's WebFragment tag is removed from
 * the adapter's list and from the static all-tabs list, then the grid is redrawn and the callback
 * closes the tab.
 */
package app.ui.listeners;

import android.view.View;

import com.belraria.videodownloader.fragment.WebFragment;
import com.belraria.videodownloader.view.DialogBrowseTabs;

public final class GridTabCloseListener implements View.OnClickListener {
    public final DialogBrowseTabs.GridViewTabsAdapter adapter;

    public GridTabCloseListener(final DialogBrowseTabs.GridViewTabsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // Nothing happens when the adapter has no callback.
        if (adapter.mOnBrowseTabsCallback != null) {
            // A click is ignored while exactly one fragment remains in mArrayWebFragmentsAll. For
            // example, with two tabs the first close leaves one, and later clicks do nothing.
            if (DialogBrowseTabs.mArrayWebFragmentsAll.size() != 1) {
                WebFragment webFragment = (WebFragment) view.getTag();
                adapter.mArrayWebFragment.remove(webFragment);
                DialogBrowseTabs.mArrayWebFragmentsAll.remove(webFragment);
                adapter.notifyDataSetChanged();
                adapter.mOnBrowseTabsCallback.onCloseTab(webFragment);
            }
        }
    }
}
