/*
 * Shows a finished download's thumbnail and title in a popup, fills a native ad slot when an ad is
 * cached, and wires the backdrop, close and preview actions. The preview listener gets this popup
 * and the model. DownloadFinishedPreviewCallback reads mCtx from such a popup to open the preview.
 */
package com.belraria.videodownloader.view;

import app.ui.listeners.DownloadFinishedDismissListener;
import app.ui.listeners.DownloadFinishedCloseListener;
import app.ui.listeners.DownloadFinishedPreviewListener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belraria.videodownloader.R;
import com.belraria.videodownloader.nativetemplates.TemplateView;
import com.belraria.videodownloader.utils.GoogleAdsUtils;
import com.belraria.videodownloader.utils.ImageLoadingUtils;
import com.belraria.videodownloader.utils.Utility;
import com.belraria.videodownloader.vo.VideoHistoryModel;

/**
 * Tells that a download finished and offers its preview; a cached native ad shows in my_template.
 */
public class PopupDownloadFinished extends BasePopupView {
    /**
     * Null until showDialogView runs with a view; it is then set whether or not an ad is shown.
     */
    public TemplateView my_template;

    public PopupDownloadFinished(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return LayoutInflater.from(mCtx).inflate(R.layout.popup_download_finished, null);
    }

    public void showDialogView(View anchorView, VideoHistoryModel videoHistoryModel) {
        super.showDialogView(anchorView);
        if (mView == null)
            return;
        ImageView img_thumb = mView.findViewById(R.id.img_thumb);
        // A null or empty thumb_url falls back to the download's first local file,
        // getLocalUrlByIndex(0).
        ImageLoadingUtils.loadingImage(img_thumb, Utility.isNullOrEmpty(videoHistoryModel.thumb_url) ? videoHistoryModel.getLocalUrlByIndex(0) : videoHistoryModel.thumb_url);
        ((TextView) mView.findViewById(R.id.tv_title)).setText(videoHistoryModel.getTitle());
        my_template = mView.findViewById(R.id.my_template);
        // The slot is made visible only when an ad is cached; otherwise its visibility stays as
        // the layout sets it.
        if (GoogleAdsUtils.getInstance().hasUnifiedNativeAds()) {
            my_template.setVisibility(View.VISIBLE);
            my_template.setNativeAd(GoogleAdsUtils.getInstance().getUnifiedNativeAd(true));
            // The next native ad is requested right after the cached one is taken.
            GoogleAdsUtils.getInstance().loadNextNativeAds(mCtx, true);
        }
        // The whole container and the close text each get their own listener type.
        mView.findViewById(R.id.rl_container).setOnClickListener(new DownloadFinishedDismissListener(this));
        mView.findViewById(R.id.tv_close).setOnClickListener(new DownloadFinishedCloseListener(this));
        mView.findViewById(R.id.btn_preview).setOnClickListener(new DownloadFinishedPreviewListener(this, videoHistoryModel));
    }
}
