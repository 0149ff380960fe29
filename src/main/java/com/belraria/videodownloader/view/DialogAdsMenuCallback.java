/*
 * Answers each of the three menu operations in the same way: it broadcasts
 * ACTION_REFRESH_HISTORY_LIST through the dialog's context, so that any registered list reloads.
 * The changed record itself is not read.
 */
package com.belraria.videodownloader.view;

import android.content.Intent;

import com.belraria.videodownloader.downloadutility.Constant;
import com.belraria.videodownloader.vo.VideoHistoryModel;

/**
 * After the dialog changed a download, the open download lists refresh.
 */
public final class DialogAdsMenuCallback implements PopupMenuMore.IMemuOperCallback {
    public final DialogAds dialog;

    public DialogAdsMenuCallback(DialogAds dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDelete(VideoHistoryModel videoHistoryModel) {
        refreshList();
    }

    @Override
    public void onMovePrivate(VideoHistoryModel videoHistoryModel) {
        refreshList();
    }

    @Override
    public void onRename(VideoHistoryModel videoHistoryModel) {
        refreshList();
    }

    private void refreshList() {
        Intent intent = new Intent();
        intent.setAction(Constant.ACTION_REFRESH_HISTORY_LIST);
        // The intent carries no extras; receivers reload their whole list instead of patching a
        // single item.
        dialog.mCtx.sendBroadcast(intent);
    }
}
