/*
 * Closes the history popup and opens a new tab with the URL that Utility.getSearchUrl builds from
 * the text currently in tv_key.
 */
package app.ui.listeners;

import android.view.View;

import com.belraria.videodownloader.utils.Utility;
import com.belraria.videodownloader.view.PopupLikeBrowseHistory;

public final class HistorySearchListener implements View.OnClickListener {
    public final PopupLikeBrowseHistory popup;

    public HistorySearchListener(final PopupLikeBrowseHistory popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View view) {
        popup.dismiss();
        // The typed text is read after dismiss, from the tv_key field the popup still holds.
        popup.newTab(Utility.getSearchUrl(popup.mCtx, popup.tv_key.getText().toString()));
    }
}
