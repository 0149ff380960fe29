/*
 * Ad-step callback that opens the preview screen for one download, using the finished popup's
 * context. Both references are final and fixed at construction.
 */
package com.belraria.videodownloader.view;

import com.belraria.videodownloader.activity.MultiplyPreviewActivity;
import com.belraria.videodownloader.vo.VideoHistoryModel;

/**
 * Opens the finished download's preview once the full-screen ad step allows it.
 */
public final class DownloadFinishedPreviewCallback implements ViewUtils.IOnAdsBeforeCallback {
    public final PopupDownloadFinished popupDownloadFinished;
    public final VideoHistoryModel videoHistoryModel;

    public DownloadFinishedPreviewCallback(PopupDownloadFinished popupDownloadFinished, VideoHistoryModel videoHistoryModel) {
        this.popupDownloadFinished = popupDownloadFinished;
        this.videoHistoryModel = videoHistoryModel;
    }

    /**
     * Runs before the ad step and navigates straight to the preview with the stored model.
     */
    @Override
    public void onAdsBefore() {
        MultiplyPreviewActivity.navThis(popupDownloadFinished.mCtx, videoHistoryModel);
    }

    /**
     * Nothing is left to do after the ad, because onAdsBefore has already opened the preview.
     */
    @Override
    public void onAdsAfter() {
    }
}
