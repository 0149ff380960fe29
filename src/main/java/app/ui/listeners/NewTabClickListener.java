/*
 * New-tab button in a browse-tabs fragment: it calls the fragment's callback to open a new tab,
 * passing 1, then dismisses the shared dialog held in DialogBrowseTabs.mDialogBrowseTabs.
 */
package app.ui.listeners;

import android.view.View;

import com.belraria.videodownloader.view.DialogBrowseTabs;

public final class NewTabClickListener implements View.OnClickListener {
    public final DialogBrowseTabs.TabFragment tabFragment;

    public NewTabClickListener(DialogBrowseTabs.TabFragment tabFragment) {
        this.tabFragment = tabFragment;
    }

    @Override
    public void onClick(View view) {
        this.tabFragment.mOnBrowseTabsCallback.onNewTab(1);
        DialogBrowseTabs.mDialogBrowseTabs.dismiss();
    }
}
