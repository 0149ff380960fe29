/*
 * Builds its content in onCreate from the download record: a thumbnail, a title and, when one is
 * cached, a native ad. The six action rows each get a listener that receives this dialog, so each
 * listener reads mCtx and mVideoHistoryModel from it.
 */
package com.belraria.videodownloader.view;

import app.ui.listeners.DialogAdsCloseListener;
import app.ui.listeners.DialogAdsCopyUrlListener;
import app.ui.listeners.DialogAdsDeleteListener;
import app.ui.listeners.DialogAdsRepostListener;
import app.ui.listeners.DialogAdsShareListener;
import app.ui.listeners.DialogAdsViewListener;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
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
 * Shown after a download finished, with a native ad when one is cached: view, share, copy URL,
 * repost or delete the download.
 */
public class DialogAds extends Dialog {
    public Context mCtx;
    public VideoHistoryModel mVideoHistoryModel;

    public DialogAds(Context context, VideoHistoryModel videoHistoryModel) {
        super(context);
        mCtx = context;
        mVideoHistoryModel = videoHistoryModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ads);
        ImageView img_thumb = findViewById(R.id.img_thumb);
        // When the record has no thumbnail URL, the first local file of the download is shown
        // instead.
        ImageLoadingUtils.loadingImage(img_thumb, Utility.isNullOrEmpty(mVideoHistoryModel.thumb_url) ? mVideoHistoryModel.getLocalUrlByIndex(0) : mVideoHistoryModel.thumb_url);
        ((TextView) findViewById(R.id.tv_title)).setText(mVideoHistoryModel.getTitle());
        TemplateView template = findViewById(R.id.my_template);
        // Without a cached ad, the template keeps the visibility set in the layout.
        if (GoogleAdsUtils.getInstance().hasUnifiedNativeAds()) {
            template.setVisibility(View.VISIBLE);
            // The cached ad is shown, and the next one is requested at once so that a later dialog
            // can find it ready.
            template.setNativeAd(GoogleAdsUtils.getInstance().getUnifiedNativeAd(true));
            GoogleAdsUtils.getInstance().loadNextNativeAds(mCtx, true);
        }
        findViewById(R.id.tv_close).setOnClickListener(new DialogAdsCloseListener(this));
        findViewById(R.id.ll_view).setOnClickListener(new DialogAdsViewListener(this));
        findViewById(R.id.ll_share).setOnClickListener(new DialogAdsShareListener(this));
        findViewById(R.id.ll_copy_url).setOnClickListener(new DialogAdsCopyUrlListener(this));
        findViewById(R.id.ll_repost).setOnClickListener(new DialogAdsRepostListener(this));
        findViewById(R.id.ll_delete).setOnClickListener(new DialogAdsDeleteListener(this));
    }
}
