/*
 * Delete action of the more-options popup for one history record. After logging and closing the
 * popup, it stops an unfinished download, removes the database row, deletes each stored file and
 * asks the media scanner to rescan its path. It then shows a success toast and notifies the
 * popup's menu callback. All data comes from the popup's model and context.
 */
package app.ui.listeners;

import android.app.NotificationManager;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.view.View;

import com.belraria.videodownloader.utils.FileUtils;
import com.belraria.videodownloader.utils.FirebaseUtils;
import com.belraria.videodownloader.utils.StringUtils;
import com.belraria.videodownloader.utils.Utility;
import com.belraria.videodownloader.view.PopupMenuMore;
import com.belraria.videodownloader.view.DeletedFileScanListener;
import com.belraria.videodownloader.viewmodel.DbViewModel;
import com.liulishuo.filedownloader.FileDownloader;

public final class MoreMenuDeleteListener implements View.OnClickListener {
    public final PopupMenuMore popupMenuMore;

    public MoreMenuDeleteListener(PopupMenuMore popupMenuMore) {
        this.popupMenuMore = popupMenuMore;
    }

    @Override
    public void onClick(View view) {
        FirebaseUtils.logEvent(popupMenuMore.mCtx, "MYFILES_MORE_DELETE");
        popupMenuMore.dismiss();
        // An is_download_finished of 0 marks an unfinished download; any other value skips the
        // stop and the notification cancel.
        if (popupMenuMore.mVideoHistoryModel.is_download_finished == 0) {
            // an unfinished download is stopped and its notification removed
            FileDownloader.getImpl().clear(popupMenuMore.mVideoHistoryModel.download_id, popupMenuMore.mVideoHistoryModel.local_file_path);
            ((NotificationManager) popupMenuMore.mCtx.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(popupMenuMore.mVideoHistoryModel.notify_id);
        }
        // The record is removed before the files, so a file failure below still leaves it gone
        // from history.
        DbViewModel.sharedInstance().delVideoHistory(popupMenuMore.mVideoHistoryModel.history_id);
        try {
            // local_file_path may hold several comma-separated paths; "a,b" yields a then b. An
            // exception ends the loop for the remaining paths, but it is only printed and the
            // toast and callback still run.
            for (String path : popupMenuMore.mVideoHistoryModel.local_file_path.split("[,]")) {
                FileUtils.delete(path);
                MediaScannerConnection.scanFile(popupMenuMore.mCtx, new String[]{path}, new String[]{"image/jpeg", "video/mp4"}, new DeletedFileScanListener(popupMenuMore));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Context context = popupMenuMore.mCtx;
        Utility.toastMakeSuccess(context, StringUtils.getRsString(context, "has_delete"));
        popupMenuMore.mMemuOperCallback.onDelete(popupMenuMore.mVideoHistoryModel);
    }
}
