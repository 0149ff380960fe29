package app.ui.listeners;

import android.view.View;

import com.belraria.videodownloader.utils.FirebaseUtils;
import com.belraria.videodownloader.view.DialogAds;
import com.belraria.videodownloader.view.DialogAdsMenuCallback;
import com.belraria.videodownloader.view.PopupMenuMore;

public final class DialogAdsDeleteListener implements View.OnClickListener {
    public final DialogAds dialog;

    public DialogAdsDeleteListener(final DialogAds dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Order: log the event, close the dialog, then delete through a PopupMenuMore for the same
        // video, reporting to DialogAdsMenuCallback.
        FirebaseUtils.logEvent(dialog.mCtx, "NATIVE_NEWDLG_CLICK_DELETE");
        dialog.dismiss();
        new PopupMenuMore(dialog.mCtx, dialog.mVideoHistoryModel, new DialogAdsMenuCallback(dialog)).deleteItem();
    }
}
