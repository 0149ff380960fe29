/*
 * Opens a new tab from the tabs dialog. After dismissing the dialog, it passes the pager's current
 * page index to the dialog's callback.
 */
package app.ui.listeners;

import android.view.View;

import com.belraria.videodownloader.view.DialogBrowseTabs;

public final class BrowseTabsNewTabCurrentListener implements View.OnClickListener {
    public final DialogBrowseTabs dialog;

    public BrowseTabsNewTabCurrentListener(final DialogBrowseTabs dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        if (dialog.mOnBrowseTabsCallback != null) {
            // The index is read after dismiss, from the pager the dialog still holds. For example,
            // on the third page it is 2.
            int index = dialog.vp_pager.getCurrentItem();
            dialog.mOnBrowseTabsCallback.onNewTab(index);
        }
    }
}
