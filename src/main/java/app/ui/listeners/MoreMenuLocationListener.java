/*
 * Closes the more-options popup, then hands its context and history record to
 * ViewUtils.showDownloadLocation; no event is logged on this path.
 */
package app.ui.listeners;

import android.view.View;

import com.belraria.videodownloader.view.PopupMenuMore;
import com.belraria.videodownloader.view.ViewUtils;

public final class MoreMenuLocationListener implements View.OnClickListener {
    public final PopupMenuMore popupMenuMore;

    public MoreMenuLocationListener(PopupMenuMore popupMenuMore) {
        this.popupMenuMore = popupMenuMore;
    }

    @Override
    public void onClick(View view) {
        popupMenuMore.dismiss();
        ViewUtils.showDownloadLocation(popupMenuMore.mCtx, popupMenuMore.mVideoHistoryModel);
    }
}
