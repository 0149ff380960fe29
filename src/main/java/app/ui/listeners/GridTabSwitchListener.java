/*
 * Switches to a tab picked in the tabs-dialog grid. The dialog is closed through the static
 * DialogBrowseTabs.mDialogBrowseTabs reference, and the tapped view's WebFragment tag goes to the
 * adapter's callback.
 */
package app.ui.listeners;

import android.view.View;

import com.belraria.videodownloader.callback.IBrowseTabsCallback;
import com.belraria.videodownloader.fragment.WebFragment;
import com.belraria.videodownloader.view.DialogBrowseTabs;

public final class GridTabSwitchListener implements View.OnClickListener {
    public final DialogBrowseTabs.GridViewTabsAdapter adapter;

    public GridTabSwitchListener(final DialogBrowseTabs.GridViewTabsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // Dismissal goes through the static field, not the adapter, so that field must hold the
        // dialog being shown. It runs even when no callback is set.
        DialogBrowseTabs.mDialogBrowseTabs.dismiss();
        IBrowseTabsCallback onBrowseTabsCallback = adapter.mOnBrowseTabsCallback;
        if (onBrowseTabsCallback != null) {
            WebFragment webFragment = (WebFragment) view.getTag();
            onBrowseTabsCallback.onSwitchTab(webFragment);
        }
    }
}
