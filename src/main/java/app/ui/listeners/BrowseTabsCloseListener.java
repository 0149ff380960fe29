/*
 * Dismisses the DialogBrowseTabs it was built with when its view is clicked, and no tab is
 * changed.
 */
package app.ui.listeners;

import android.view.View;

import com.belraria.videodownloader.view.DialogBrowseTabs;

public final class BrowseTabsCloseListener implements View.OnClickListener {
    public final DialogBrowseTabs dialog;

    public BrowseTabsCloseListener(final DialogBrowseTabs dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
