/*
 * Turns the posted high and low video URLs into at most two mp4 entries, labelled High and Low,
 * each with the shared title and thumbnail. Either one whose URL is empty is skipped. FetchXnxx
 * inherits this parsing unchanged.
 */
package com.belraria.videodownloader.downloadutility.fetch;

import com.belraria.videodownloader.utils.FirebaseUtils;
import com.belraria.videodownloader.utils.Utility;
import com.belraria.videodownloader.vo.VideoHistoryModel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * xvideos.js posts {"title", "thumb", "high", "low"}, read from the html5player set calls of the
 * page (setVideoTitle, setThumbUrl169, setVideoUrlHigh, setVideoUrlLow).
 */
public class FetchXVideo extends IFetchFactory {

    @Override
    public String getHomeUrl() {
        return "https://www.xvideos.com";
    }

    @Override
    public String getJsFileName() {
        return "xvideos.js";
    }

    @Override
    public void onStartJs() {
        FirebaseUtils.logEvent("VIDEO_DETECT_START_XVIDEO");
    }

    @Override
    public ArrayList<VideoHistoryModel> onVideoInfoPrepared(String data) {
        mArrayVideoHistorys.clear();
        try {
            JSONObject json = new JSONObject(data);
            // High is added before Low, and nothing sorts the list afterwards, so callers see that
            // order.
            add(json, "high", "High");
            add(json, "low", "Low");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        FirebaseUtils.logEvent(mArrayVideoHistorys.size() > 0 ? "VIDEO_DETECT_OK" : "VIDEO_DETECT_FAIL");
        return mArrayVideoHistorys;
    }

    private void add(JSONObject json, String key, String quality) {
        // optString returns an empty string for a missing key, so an absent URL is skipped the
        // same way as an empty one.
        if (Utility.isNullOrEmpty(json.optString(key))) {
            return;
        }
        VideoHistoryModel model = new VideoHistoryModel();
        // No referer or cookie is set, so the download request carries neither header.
        model.video_url = json.optString(key);
        model.video_quality = quality;
        model.title = json.optString("title");
        model.thumb_url = json.optString("thumb");
        model.media_type = "mp4";
        mArrayVideoHistorys.add(model);
    }
}
