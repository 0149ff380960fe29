package com.belraria.videodownloader.downloadutility;

import com.belraria.videodownloader.vo.VideoHistoryModel;

import java.util.ArrayList;

/**
 * Result of a TwFetch lookup: the tweet's mp4 entries, or one of Constant's ERROR_CODE_* values.
 */
public interface IOnFetchCompleted {
    void onFetchCompleted(ArrayList<VideoHistoryModel> arrayVideos);

    void onError(int code);
}
