package app.activity.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belraria.videodownloader.activity.BrowseHistoryActivity;
import com.belraria.videodownloader.activity.BrowseHistoryActivity$BookmarkAdapter$1;
import com.belraria.videodownloader.view.PopupBrowseHistoryMenu;
import com.belraria.videodownloader.vo.BrowseHistory;

import java.util.Objects;

/**
 * Opens the history popup for one row. The clicked view's tag must be that row's BrowseHistory,
 * even though the adapter type is named BookmarkAdapter.
 */
public final class BrowseHistoryMoreClickListener implements View.OnClickListener {
    public final BrowseHistoryActivity.BookmarkAdapter adapter;
    public final BrowseHistoryActivity.BookmarkViewHolder viewHolder;

    public BrowseHistoryMoreClickListener(BrowseHistoryActivity.BookmarkAdapter bookmarkAdapter, BrowseHistoryActivity.BookmarkViewHolder bookmarkViewHolder) {
        this.adapter = bookmarkAdapter;
        this.viewHolder = bookmarkViewHolder;
    }

    @Override
    public final void onClick(View view) {
        BrowseHistoryActivity.BookmarkAdapter bookmarkAdapter = this.adapter;
        RecyclerView.ViewHolder viewHolder2 = this.viewHolder;
        Objects.requireNonNull(bookmarkAdapter);
        // The popup is anchored to the clicked view and the row's itemView.
        // BrowseHistoryActivity$BookmarkAdapter$1 wraps this adapter and is passed as the popup's
        // callback.
        new PopupBrowseHistoryMenu(bookmarkAdapter.this$0.mCtx).showDialogView(view, viewHolder2.itemView, (BrowseHistory) view.getTag(), new BrowseHistoryActivity$BookmarkAdapter$1(bookmarkAdapter));
    }
}
