package com.belraria.videodownloader.view;

import com.belraria.videodownloader.activity.MultiplyPreviewActivity;
import com.belraria.videodownloader.vo.VideoHistoryModel;

/**
 * Opens the finished download's preview once the full-screen ad step allows it.
 */
public final class PopupDownloadFinished$1 implements ViewUtils.IOnAdsBeforeCallback {
    public final PopupDownloadFinished popupDownloadFinished;
    public final VideoHistoryModel videoHistoryModel;

    public PopupDownloadFinished$1(PopupDownloadFinished popupDownloadFinished, VideoHistoryModel videoHistoryModel) {
        this.popupDownloadFinished = popupDownloadFinished;
        this.videoHistoryModel = videoHistoryModel;
    }

    @Override
    public void onAdsBefore() {
        MultiplyPreviewActivity.navThis(popupDownloadFinished.mCtx, videoHistoryModel);
    }

    @Override
    public void onAdsAfter() {
    }
}
