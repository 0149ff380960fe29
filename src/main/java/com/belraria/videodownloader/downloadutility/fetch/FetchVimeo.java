/*
 * Reads the player configuration posted by the page script and makes one mp4 entry per progressive
 * file, using that file's URL and quality. Title, duration and base thumbnail come from the
 * optional video object and are repeated in every entry. The list is sorted by quality on API 24
 * and later, and detection success or failure is logged.
 */
package com.belraria.videodownloader.downloadutility.fetch;

import android.os.Build;

import com.belraria.videodownloader.utils.FirebaseUtils;
import com.belraria.videodownloader.vo.VideoHistoryModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * vimeo.js posts the player's config JSON: video.title, video.thumbs.base and
 * request.files.progressive [{"url", "quality"}], one entry per progressive file.
 */
public class FetchVimeo extends IFetchFactory {

    @Override
    public String getHomeUrl() {
        return "https://vimeo.com";
    }

    @Override
    public String getJsFileName() {
        return "vimeo.js";
    }

    @Override
    public void onStartJs() {
        FirebaseUtils.logEvent("VIDEO_DETECT_START_VIMEO");
    }

    @Override
    public ArrayList<VideoHistoryModel> onVideoInfoPrepared(String data) {
        // The same inherited list is cleared and returned on each call.
        mArrayVideoHistorys.clear();
        try {
            JSONObject config = new JSONObject(data);
            JSONObject video = config.optJSONObject("video");
            // The request.files.progressive path is required: any missing link throws into the
            // catch and, with nothing added yet, leaves the list empty and logs a failure.
            JSONArray progressive = config.getJSONObject("request").getJSONObject("files").getJSONArray("progressive");
            for (int i = 0; i < progressive.length(); i++) {
                JSONObject file = progressive.getJSONObject(i);
                VideoHistoryModel model = new VideoHistoryModel();
                model.video_url = file.optString("url");
                model.video_quality = file.optString("quality");
                // A config without a video object still yields entries, just without title,
                // duration and thumbnail.
                if (video != null) {
                    model.title = video.optString("title");
                    // optLong gives 0 when duration is missing or not numeric.
                    model.time = video.optLong("duration");
                    JSONObject thumbs = video.optJSONObject("thumbs");
                    // An absent thumbs object gives an empty string rather than null.
                    model.thumb_url = thumbs != null ? thumbs.optString("base") : "";
                }
                model.media_type = "mp4";
                mArrayVideoHistorys.add(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mArrayVideoHistorys.size() > 0) {
            FirebaseUtils.logEvent("VIDEO_DETECT_OK");
            // List.sort exists only from API 24; older devices keep the config's file order.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mArrayVideoHistorys.sort(new VideoHistoryModel.VideoHistorySortByQuality());
            }
        } else {
            FirebaseUtils.logEvent("VIDEO_DETECT_FAIL");
        }
        return mArrayVideoHistorys;
    }
}
