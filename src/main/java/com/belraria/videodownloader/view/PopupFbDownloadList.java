/*
 * Shows one row per found Facebook video quality in a popup ListView. showDialogView stores the
 * caller's list, opens the base popup, then builds the adapter, which reads that list at every
 * draw. Each row's play and download buttons carry the item as a tag. navDownload dismisses the
 * popup and broadcasts the chosen model with the start-download action, so the download itself is
 * left to the receiver of that broadcast.
 */
package com.belraria.videodownloader.view;

import app.ui.listeners.DownloadItemDownloadListener;
import app.ui.listeners.DownloadItemPlayListener;
import app.ui.listeners.FbDownloadListDismissListener;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belraria.videodownloader.R;
import com.belraria.videodownloader.base.BaseNewAdapter;
import com.belraria.videodownloader.downloadutility.Constant;
import com.belraria.videodownloader.utils.ImageLoadingUtils;
import com.belraria.videodownloader.utils.Utility;
import com.belraria.videodownloader.vo.VideoHistoryModel;

import java.util.ArrayList;

/**
 * Lists the qualities found for a Facebook video; each row can be played or downloaded.
 */
public class PopupFbDownloadList extends BasePopupView {
    /**
     * Held by reference and set before the popup shows, so a normal show never reaches the adapter
     * with it null.
     */
    public ArrayList<VideoHistoryModel> mArrayVideoHistorys;
    public DownloadItemAdapter mAdapter;

    public PopupFbDownloadList(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return LayoutInflater.from(mCtx).inflate(R.layout.popup_fb_download_list, null);
    }

    public void showDialogView(View anchorView, ArrayList<VideoHistoryModel> arrayVideoHistorys) {
        // Stored before super.showDialogView, even when the base popup then gives no view and
        // nothing else is wired.
        mArrayVideoHistorys = arrayVideoHistorys;
        super.showDialogView(anchorView);
        if (mView == null)
            return;
        mView.findViewById(R.id.tv_close).setOnClickListener(new FbDownloadListDismissListener(this));
        ListView lv_list = mView.findViewById(R.id.lv_list);
        mAdapter = new DownloadItemAdapter(this);
        lv_list.setAdapter(mAdapter);
    }

    /**
     * The chosen item starts downloading the way the resolution dialog starts one.
     */
    public void navDownload(VideoHistoryModel videoHistoryModel) {
        // The popup closes first, then the intent goes out through mCtx.sendBroadcast rather than
        // a direct call. The model travels as an extra under PARAM_VIDEO_HISTORY, so
        // VideoHistoryModel must be a type that Intent.putExtra accepts.
        dismiss();
        Intent intent = new Intent();
        intent.setAction(Constant.ACTION_START_DOWNLOAD_ITEM);
        intent.putExtra(Constant.PARAM_VIDEO_HISTORY, videoHistoryModel);
        mCtx.sendBroadcast(intent);
    }

    public static class DownloadItemAdapter extends BaseNewAdapter {
        public final PopupFbDownloadList popup;

        public DownloadItemAdapter(PopupFbDownloadList popup) {
            this.popup = popup;
            setInflater(popup.mCtx);
        }

        @Override
        public int getCount() {
            // mArrayVideoHistorys must be set before the list draws, or this line throws a
            // NullPointerException.
            return popup.mArrayVideoHistorys.size();
        }

        @Override
        public Object getItem(int position) {
            return popup.mArrayVideoHistorys.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is ignored and every call inflates a fresh row, so nothing from a
            // recycled row can carry over.
            convertView = getView(R.layout.item_fb_download);
            VideoHistoryModel item = popup.mArrayVideoHistorys.get(position);
            ImageView img_thumb = convertView.findViewById(R.id.img_thumb);
            // With no thumb_url, video_url itself is handed to the image loader.
            ImageLoadingUtils.loadingImage(img_thumb, Utility.isNullOrEmpty(item.thumb_url) ? item.video_url : item.thumb_url);
            ((TextView) convertView.findViewById(R.id.tv_title)).setText(item.getTitle());
            ((TextView) convertView.findViewById(R.id.tv_quality)).setText(item.getVideoQuality());
            View tv_play = convertView.findViewById(R.id.tv_play);
            // The item is set as the tag on both buttons of every row, so each click is tied to
            // its own quality.
            tv_play.setTag(item);
            tv_play.setOnClickListener(new DownloadItemPlayListener(this));
            View btn_download = convertView.findViewById(R.id.btn_download);
            btn_download.setTag(item);
            btn_download.setOnClickListener(new DownloadItemDownloadListener(this));
            return convertView;
        }
    }
}
