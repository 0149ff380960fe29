/*
 * On each click, builds a fresh tab switcher over the activity's list of web fragments and shows
 * it on the window's decor view with the activity's tab callback.
 */
package app.main.listener;

import android.view.View;

import com.belraria.videodownloader.NewMainActivity;
import com.belraria.videodownloader.view.PopupBrowseTabs;

/**
 * The tab count badge opens the tab switcher over the whole window.
 */
public final class TabsCountClickListener implements View.OnClickListener {
    public final NewMainActivity activity;

    public TabsCountClickListener(NewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The activity's popup field is replaced on every click, so it refers to the switcher
        // created most recently.
        activity.mPopupBrowseTabs = new PopupBrowseTabs(activity.mCtx, activity.mArrayFragmentWebs);
        activity.mPopupBrowseTabs.showDialogView(activity.getWindow().getDecorView(), activity.onBrowseTabsCallback());
    }
}
