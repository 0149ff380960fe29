/*
 * Opens a history row's URL in a new tab through PopupLikeBrowseHistory.newTab after closing that
 * popup. The row's view tag must be a BrowseHistory.
 */
package app.ui.listeners;

import android.view.View;

import com.belraria.videodownloader.NewMainActivity;
import com.belraria.videodownloader.view.PopupLikeBrowseHistory;
import com.belraria.videodownloader.vo.BrowseHistory;

public final class HistoryAdapterClickListener implements View.OnClickListener {
    public final PopupLikeBrowseHistory.HistoryAdapter adapter;

    public HistoryAdapterClickListener(final PopupLikeBrowseHistory.HistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        BrowseHistory browseHistory = (BrowseHistory) view.getTag();

        // Only a NewMainActivity context acts on the click. In any other context the popup stays
        // open and nothing happens.
        if (adapter.mCtx instanceof NewMainActivity) {
            adapter.popup.dismiss();
            adapter.popup.newTab(browseHistory.url);
        }
    }
}
