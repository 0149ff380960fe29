/*
 * Starts the download picked in the resolution chooser. It finds the first checked entry, closes
 * the dialog, applies any typed rename to that entry's title, logs an event and broadcasts the
 * record with the start-download action.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.belraria.videodownloader.downloadutility.Constant;
import com.belraria.videodownloader.utils.FirebaseUtils;
import com.belraria.videodownloader.utils.Utility;
import com.belraria.videodownloader.view.DialogChooseResolute;
import com.belraria.videodownloader.vo.VideoHistoryModel;

import java.util.Iterator;

public final class ResolutionDownloadListener implements View.OnClickListener {
    public final DialogChooseResolute dialogChooseResolute;

    public ResolutionDownloadListener(DialogChooseResolute dialogChooseResolute) {
        this.dialogChooseResolute = dialogChooseResolute;
    }

    @Override
    public void onClick(View view) {
        VideoHistoryModel videoHistoryModel = null;
        Iterator<VideoHistoryModel> it = dialogChooseResolute.mArrayVideoInfos.iterator();
        // The loop stops at the first entry with is_checked set; if none is checked the record
        // stays null.
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            VideoHistoryModel videoInfo = it.next();
            if (videoInfo.is_checked) {
                videoHistoryModel = videoInfo;
                break;
            }
        }
        // With nothing selected the click does nothing and the dialog stays open.
        if (videoHistoryModel != null) {
            dialogChooseResolute.dismiss();
            // An empty rename field keeps the record's existing title.
            if (!Utility.isNullOrEmpty(dialogChooseResolute.et_rename.getText().toString())) {
                videoHistoryModel.title = dialogChooseResolute.et_rename.getText().toString();
            }
            FirebaseUtils.logEvent(dialogChooseResolute.mCtx, "BROWSER_RESOLUTION_DLG_STARTDOWNLOAD");
            Intent intent = new Intent();
            intent.setAction(Constant.ACTION_START_DOWNLOAD_ITEM);
            // The whole record travels as the VideoHistory extra, so VideoHistoryModel must be
            // Serializable or Parcelable.
            intent.putExtra("VideoHistory", videoHistoryModel);
            dialogChooseResolute.mCtx.sendBroadcast(intent);
        }
    }
}
