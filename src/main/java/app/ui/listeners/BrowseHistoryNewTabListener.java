/*
 * Handles the new-tab choice in a browse-history menu. It closes the menu and hands the chosen
 * BrowseHistory to the menu callback, which does the tab opening itself.
 */
package app.ui.listeners;

import android.view.View;

import com.belraria.videodownloader.view.PopupBrowseHistoryMenu;
import com.belraria.videodownloader.vo.BrowseHistory;

public final class BrowseHistoryNewTabListener implements View.OnClickListener {
    public final PopupBrowseHistoryMenu popup;
    public final PopupBrowseHistoryMenu.IOnPopupBrowseHistoryMenuCallback callback;
    public final BrowseHistory history;

    public BrowseHistoryNewTabListener(final PopupBrowseHistoryMenu popup,
                                       final PopupBrowseHistoryMenu.IOnPopupBrowseHistoryMenuCallback callback,
                                       final BrowseHistory history) {
        this.popup = popup;
        this.callback = callback;
        this.history = history;
    }

    @Override
    public final void onClick(View view) {
        popup.dismiss();
        // With a null callback the click only dismisses the menu.
        if (callback != null)
            callback.onNewTab(history);
    }
}
