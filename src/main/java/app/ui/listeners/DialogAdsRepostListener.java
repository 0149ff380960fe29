/*
 * Reposts the dialog's video by running repost on a temporary PopupMenuMore built for the same
 * video model with a null callback. Unlike the share and copy listeners, it logs no event, and the
 * dialog stays open.
 */
package app.ui.listeners;

import android.view.View;

import com.belraria.videodownloader.view.DialogAds;
import com.belraria.videodownloader.view.PopupMenuMore;

public final class DialogAdsRepostListener implements View.OnClickListener {
    public final DialogAds dialog;

    public DialogAdsRepostListener(final DialogAds dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        new PopupMenuMore(dialog.mCtx, dialog.mVideoHistoryModel, null).repost();
    }
}
