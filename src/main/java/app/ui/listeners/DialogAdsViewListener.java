/*
 * Logs the view click, closes the ad dialog, and opens MultiplyPreviewActivity for the dialog's
 * video model through its navThis helper.
 */
package app.ui.listeners;

import android.view.View;

import com.belraria.videodownloader.activity.MultiplyPreviewActivity;
import com.belraria.videodownloader.utils.FirebaseUtils;
import com.belraria.videodownloader.view.DialogAds;

public final class DialogAdsViewListener implements View.OnClickListener {
    public final DialogAds dialog;

    public DialogAdsViewListener(final DialogAds dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        FirebaseUtils.logEvent(dialog.mCtx, "NATIVE_NEWDLG_CLICK_VIEW");
        // The dialog's mCtx and video model are still read after dismiss to start the preview.
        dialog.dismiss();
        MultiplyPreviewActivity.navThis(dialog.mCtx, dialog.mVideoHistoryModel);
    }
}
