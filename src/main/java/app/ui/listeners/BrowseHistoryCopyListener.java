/*
 * Copies one browse-history entry's URL to the clipboard from its popup menu. It then shows a
 * success toast built from the copyed_to_clipboard string resource.
 */
package app.ui.listeners;

import android.content.Context;
import android.view.View;

import com.belraria.videodownloader.R;
import com.belraria.videodownloader.utils.Utility;
import com.belraria.videodownloader.view.PopupBrowseHistoryMenu;
import com.belraria.videodownloader.vo.BrowseHistory;

public final class BrowseHistoryCopyListener implements View.OnClickListener {
    public final PopupBrowseHistoryMenu popup;
    public final BrowseHistory history;

    public BrowseHistoryCopyListener(final PopupBrowseHistoryMenu popup,
                                     final BrowseHistory history) {
        this.popup = popup;
        this.history = history;
    }

    @Override
    public final void onClick(View view) {
        // The menu is dismissed before copying, but its mCtx is still read afterwards for both the
        // clipboard and the toast text.
        popup.dismiss();
        Utility.copyTextToClipboard(popup.mCtx, history.url);
        Context context = popup.mCtx;
        Utility.toastMakeSuccess(context, context.getResources().getString(R.string.copyed_to_clipboard));
    }
}
