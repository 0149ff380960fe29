/*
 * Opens a clicked bookmark in a new web tab. The row's view tag carries the BookmarkModel, and the
 * bookmark popup, reached through the adapter, is dismissed before the tab is requested.
 */
package app.ui.listeners;

import android.content.Context;
import android.view.View;

import com.belraria.videodownloader.NewMainActivity;
import com.belraria.videodownloader.view.PopupBookmarks;
import com.belraria.videodownloader.vo.BookmarkModel;

public final class BookmarkItemClickListener implements View.OnClickListener {
    public final PopupBookmarks.BookmarkAdapter adapter;

    public BookmarkItemClickListener(final PopupBookmarks.BookmarkAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        adapter.popup.dismiss();
        BookmarkModel bookmarkModel = (BookmarkModel) view.getTag();
        Context context = adapter.popup.mCtx;

        // The tab opens only when the popup's context is a NewMainActivity. In any other host the
        // click just closes the popup.
        if (context instanceof NewMainActivity)
            ((NewMainActivity) context).newWebTab(new String[]{bookmarkModel.url});
    }
}
