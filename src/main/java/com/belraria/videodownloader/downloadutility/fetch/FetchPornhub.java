/*
 * Turns the JSON the page script posts into download entries. Each mp4 media definition that has a
 * plain quality and a URL becomes one model, carrying the shared title and thumbnail. The list is
 * then sorted by quality, and a detect OK or fail event is logged. FetchYouporn inherits all of
 * this, so its own home URL becomes the referer.
 */
package com.belraria.videodownloader.downloadutility.fetch;

import android.os.Build;

import com.belraria.videodownloader.utils.FirebaseUtils;
import com.belraria.videodownloader.vo.VideoHistoryModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * pornhub.js posts {"title", "thumb", "mediaDefinitions": [{"videoUrl", "quality", "format"}]}
 * from the player's flashvars; the mp4 definitions become the entries.
 */
public class FetchPornhub extends IFetchFactory {

    @Override
    public String getHomeUrl() {
        return "https://www.pornhub.com";
    }

    @Override
    public String getJsFileName() {
        return "pornhub.js";
    }

    @Override
    public void onStartJs() {
        FirebaseUtils.logEvent("VIDEO_DETECT_START_PORNHUB");
    }

    @Override
    public ArrayList<VideoHistoryModel> onVideoInfoPrepared(String data) {
        // The inherited list is cleared and returned itself, not a copy, so each call replaces
        // what the previous call returned.
        mArrayVideoHistorys.clear();
        try {
            // A missing mediaDefinitions array or unparsable data throws into the catch below;
            // entries added before the failure stay in the list.
            JSONObject json = new JSONObject(data);
            JSONArray definitions = json.getJSONArray("mediaDefinitions");
            for (int i = 0; i < definitions.length(); i++) {
                JSONObject definition = definitions.getJSONObject(i);
                // opt keeps the raw value so its type can be checked: a string "720" and a number
                // 720 both pass, but a JSON array does not.
                Object quality = definition.opt("quality");
                // The mp4 entry whose quality is a list only points at the real list.
                if (!"mp4".equals(definition.optString("format")) || !(quality instanceof String || quality instanceof Number)
                        || definition.optString("videoUrl").isEmpty()) {
                    continue;
                }
                VideoHistoryModel model = new VideoHistoryModel();
                model.video_url = definition.optString("videoUrl");
                // Both forms get the same suffix: 720 becomes "720p".
                model.video_quality = quality + "p";
                model.title = json.optString("title");
                model.thumb_url = json.optString("thumb");
                model.media_type = "mp4";
                // getHomeUrl is virtual, so a subclass's own site becomes the Referer header that
                // the download request sends.
                model.referer = getHomeUrl();
                mArrayVideoHistorys.add(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mArrayVideoHistorys.size() > 0) {
            FirebaseUtils.logEvent("VIDEO_DETECT_OK");
            // List.sort exists only from API 24; older devices get the entries in source order.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mArrayVideoHistorys.sort(new VideoHistoryModel.VideoHistorySortByQuality());
            }
        } else {
            FirebaseUtils.logEvent("VIDEO_DETECT_FAIL");
        }
        return mArrayVideoHistorys;
    }
}
