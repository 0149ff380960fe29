/*
 * Toggles the private flag of the popup's history record. It writes the flipped value to the
 * database, mirrors it on the in-memory model, notifies the menu callback and broadcasts a
 * history-list refresh.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.belraria.videodownloader.downloadutility.Constant;
import com.belraria.videodownloader.utils.FirebaseUtils;
import com.belraria.videodownloader.view.PopupMenuMore;
import com.belraria.videodownloader.viewmodel.DbViewModel;

public final class MoreMenuPrivateListener implements View.OnClickListener {
    public final PopupMenuMore popupMenuMore;

    public MoreMenuPrivateListener(PopupMenuMore popupMenuMore) {
        this.popupMenuMore = popupMenuMore;
    }

    @Override
    public void onClick(View view) {
        FirebaseUtils.logEvent(popupMenuMore.mCtx, "MYFILES_MORE_PRIVATE");
        popupMenuMore.dismiss();
        // An is_private of 1 becomes 0; any other value, including 0, becomes 1.
        int isPrivate = popupMenuMore.mVideoHistoryModel.is_private == 1 ? 0 : 1;
        DbViewModel.sharedInstance().moveToPrivate(popupMenuMore.mVideoHistoryModel.history_id, isPrivate);
        // The model is updated after the database call, so the callback and the broadcast
        // follow-up see the new value.
        popupMenuMore.mVideoHistoryModel.is_private = isPrivate;
        popupMenuMore.mMemuOperCallback.onMovePrivate(popupMenuMore.mVideoHistoryModel);
        Intent intent = new Intent();
        intent.setAction(Constant.ACTION_REFRESH_HISTORY_LIST);
        popupMenuMore.mCtx.sendBroadcast(intent);
    }
}
