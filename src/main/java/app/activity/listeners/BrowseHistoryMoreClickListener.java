package app.activity.listeners;

import android.view.View;

import com.belraria.videodownloader.activity.BrowseHistoryActivity;
import com.belraria.videodownloader.activity.BrowseHistoryMenuCallback;
import com.belraria.videodownloader.view.PopupBrowseHistoryMenu;
import com.belraria.videodownloader.vo.BrowseHistory;

/**
 * Opens the history popup for one row. The clicked view's tag must be that row's BrowseHistory.
 */
public final class BrowseHistoryMoreClickListener implements View.OnClickListener {
    public final BrowseHistoryActivity.HistoryAdapter adapter;
    public final BrowseHistoryActivity.HistoryViewHolder viewHolder;

    public BrowseHistoryMoreClickListener(BrowseHistoryActivity.HistoryAdapter historyAdapter, BrowseHistoryActivity.HistoryViewHolder historyViewHolder) {
        this.adapter = historyAdapter;
        this.viewHolder = historyViewHolder;
    }

    @Override
    public final void onClick(View view) {
        // The popup is anchored to the clicked view and the row's itemView.
        // BrowseHistoryMenuCallback wraps this adapter and is passed as the popup's callback.
        new PopupBrowseHistoryMenu(adapter.activity.mCtx).showDialogView(view, viewHolder.itemView, (BrowseHistory) view.getTag(), new BrowseHistoryMenuCallback(adapter));
    }
}
