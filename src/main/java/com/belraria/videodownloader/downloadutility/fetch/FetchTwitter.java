package com.belraria.videodownloader.downloadutility.fetch;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.belraria.videodownloader.downloadutility.IOnFetchCompleted;
import com.belraria.videodownloader.downloadutility.TwFetch;
import com.belraria.videodownloader.utils.FirebaseUtils;
import com.belraria.videodownloader.vo.VideoHistoryModel;

import java.util.ArrayList;

/**
 * A tweet's videos come from the tweet API through TwFetch; twitter.js posts the URL of the tweet
 * whose video is on screen when the page itself is not a tweet.
 */
public class FetchTwitter extends IFetchFactory {

    @Override
    public String getHomeUrl() {
        return "https://twitter.com";
    }

    @Override
    public String getJsFileName() {
        return "twitter.js";
    }

    @Override
    public void onStartJs() {
        FirebaseUtils.logEvent("VIDEO_DETECT_START_TWITTER");
    }

    public static long getTweetId(String url) {
        return TwFetch.getTweetId(url);
    }

    /**
     * Results arrive through onVideoInfoPrepared(url, callback); this only clears the shared list.
     */
    @Override
    public ArrayList<VideoHistoryModel> onVideoInfoPrepared(String data) {
        mArrayVideoHistorys.clear();
        return mArrayVideoHistorys;
    }

    /**
     * Reports the tweet's mp4 entries, best quality first, with the tweet as their page, on the main
     * thread; an empty list on any error.
     */
    public void onVideoInfoPrepared(String url, final IAsyncAnalysisDataCallback callback) {
        TwFetch.getData(url, new IOnFetchCompleted() {
            @Override
            public void onFetchCompleted(ArrayList<VideoHistoryModel> arrayVideos) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    arrayVideos.sort(new VideoHistoryModel.VideoHistorySortByQuality());
                }
                for (VideoHistoryModel model : arrayVideos) {
                    model.origin_url = url;
                }
                FirebaseUtils.logEvent("VIDEO_DETECT_OK_TWITTER");
                post(arrayVideos);
            }

            @Override
            public void onError(int code) {
                FirebaseUtils.logEvent("VIDEO_DETECT_FAIL_TWITTER");
                post(new ArrayList<VideoHistoryModel>());
            }

            private void post(final ArrayList<VideoHistoryModel> arrayVideos) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onGetVideos(arrayVideos);
                    }
                });
            }
        });
    }
}
