package com.belraria.videodownloader.fragment;

import com.belraria.videodownloader.view.PopupMenuMore;
import com.belraria.videodownloader.vo.VideoHistoryModel;

/**
 * The row menu's callback: the list follows a delete, a move to or from private, or a rename.
 */
public final class VideoHistoryMenuCallback implements PopupMenuMore.IMemuOperCallback {
    public final DownloadFragment.VideoHistoryAdapter adapter;

    public VideoHistoryMenuCallback(DownloadFragment.VideoHistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDelete(VideoHistoryModel videoHistoryModel) {
        adapter.refreshData();
    }

    @Override
    public void onMovePrivate(VideoHistoryModel videoHistoryModel) {
        adapter.refreshData();
    }

    @Override
    public void onRename(VideoHistoryModel videoHistoryModel) {
        adapter.refreshData();
    }
}
