/*
 * Preview action of the download-finished popup: it closes the popup and opens the given history
 * record, choosing the route with a package-configuration check.
 */
package app.ui.listeners;

import android.view.View;

import com.belraria.videodownloader.activity.MultiplyPreviewActivity;
import com.belraria.videodownloader.utils.PackageConfigUtils;
import com.belraria.videodownloader.view.PopupDownloadFinished;
import com.belraria.videodownloader.view.DownloadFinishedPreviewCallback;
import com.belraria.videodownloader.view.ViewUtils;
import com.belraria.videodownloader.vo.VideoHistoryModel;

public final class DownloadFinishedPreviewListener implements View.OnClickListener {
    public final PopupDownloadFinished popupDownloadFinished;
    /**
     * The record to preview, fixed when the listener is built.
     */
    public final VideoHistoryModel videoHistoryModel;

    public DownloadFinishedPreviewListener(PopupDownloadFinished popupDownloadFinished, VideoHistoryModel videoHistoryModel) {
        this.popupDownloadFinished = popupDownloadFinished;
        this.videoHistoryModel = videoHistoryModel;
    }

    @Override
    public void onClick(View view) {
        popupDownloadFinished.dismiss();
        // When isPackage3 holds, the preview activity is opened directly with the record;
        // otherwise ViewUtils.showFullAdsAndNav is called with a DownloadFinishedPreviewCallback
        // built from the same popup and record.
        if (PackageConfigUtils.isPackage3()) {
            MultiplyPreviewActivity.navThis(popupDownloadFinished.mCtx, videoHistoryModel);
        } else {
            ViewUtils.showFullAdsAndNav(popupDownloadFinished.mCtx, true, new DownloadFinishedPreviewCallback(popupDownloadFinished, videoHistoryModel));
        }
    }
}
