/*
 * Deletes a browse-history entry chosen from its popup menu. The menu closes first, then the
 * shared DbViewModel is asked to delete by the entry's URL, and then the optional callback
 * receives the entry.
 */
package app.ui.listeners;

import android.view.View;

import com.belraria.videodownloader.view.PopupBrowseHistoryMenu;
import com.belraria.videodownloader.viewmodel.DbViewModel;
import com.belraria.videodownloader.vo.BrowseHistory;

public final class BrowseHistoryDeleteListener implements View.OnClickListener {
    public final PopupBrowseHistoryMenu popup;
    public final BrowseHistory history;
    public final PopupBrowseHistoryMenu.IOnPopupBrowseHistoryMenuCallback callback;

    public BrowseHistoryDeleteListener(final PopupBrowseHistoryMenu popup,
                                       final BrowseHistory history,
                                       final PopupBrowseHistoryMenu.IOnPopupBrowseHistoryMenuCallback callback) {
        this.popup = popup;
        this.history = history;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        popup.dismiss();
        // Only the entry's URL goes to the view model, while the callback below still gets the
        // whole BrowseHistory object.
        DbViewModel.sharedInstance().deleteBrowseHistory(history.url);
        // The callback may be null. The database delete has already run either way.
        if (callback != null)
            callback.onDelete(history);
    }
}
