/*
 * Logs the share click, then runs share on a temporary PopupMenuMore built for the dialog's video
 * model with no callback. The dialog is not dismissed.
 */
package app.ui.listeners;

import android.view.View;

import com.belraria.videodownloader.utils.FirebaseUtils;
import com.belraria.videodownloader.view.DialogAds;
import com.belraria.videodownloader.view.PopupMenuMore;

public final class DialogAdsShareListener implements View.OnClickListener {
    public final DialogAds dialog;

    public DialogAdsShareListener(final DialogAds dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        FirebaseUtils.logEvent(dialog.mCtx, "NATIVE_NEWDLG_CLICK_SHARE");
        new PopupMenuMore(dialog.mCtx, dialog.mVideoHistoryModel, null).share();
    }
}
