/*
 * Shares a browse-history entry through Share2's system share, using the entry's name as the title
 * and its URL as plain-text content, after closing the popup menu.
 */
package app.ui.listeners;

import android.app.Activity;
import android.view.View;

import com.belraria.videodownloader.thirdpackage.share2.Share2;
import com.belraria.videodownloader.view.PopupBrowseHistoryMenu;
import com.belraria.videodownloader.vo.BrowseHistory;

public final class BrowseHistoryShareListener implements View.OnClickListener {
    public final PopupBrowseHistoryMenu popup;
    public final BrowseHistory history;

    public BrowseHistoryShareListener(final PopupBrowseHistoryMenu popup,
                                      final BrowseHistory history) {
        this.popup = popup;
        this.history = history;
    }

    @Override
    public final void onClick(View view) {
        popup.dismiss();
        // The popup's mCtx is cast to Activity, so this menu must be built with an Activity
        // context or the click throws ClassCastException.
        new Share2.Builder((Activity) popup.mCtx)
                .setTitle(history.name)
                .setContentType("text/plain")
                .setTextContent(history.url)
                .build().shareBySystem();
    }
}
