/*
 * Handles the copy-URL button of the ad dialog. It logs the click event, then delegates the copy
 * to a temporary PopupMenuMore.
 */
package app.ui.listeners;

import android.view.View;

import com.belraria.videodownloader.utils.FirebaseUtils;
import com.belraria.videodownloader.view.DialogAds;
import com.belraria.videodownloader.view.PopupMenuMore;

public final class DialogAdsCopyUrlListener implements View.OnClickListener {
    public final DialogAds dialog;

    public DialogAdsCopyUrlListener(final DialogAds dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        FirebaseUtils.logEvent(dialog.mCtx, "NATIVE_NEWDLG_CLICK_COPYURL");
        // The PopupMenuMore is built on the dialog's own video model with a null callback and is
        // never shown. The dialog itself stays open.
        new PopupMenuMore(dialog.mCtx, dialog.mVideoHistoryModel, null).copyUrl();
    }
}
