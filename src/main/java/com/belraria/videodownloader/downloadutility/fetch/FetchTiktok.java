/*
 * Builds one download entry per posted item that has a video object and a usable address, copying
 * its caption, cover, ratio and author avatar into the entry. The referer and the inherited cookie
 * go with each entry, so the download request carries them as headers. Unlike the sorting parsers,
 * it keeps the items in source order.
 */
package com.belraria.videodownloader.downloadutility.fetch;

import com.belraria.videodownloader.utils.FirebaseUtils;
import com.belraria.videodownloader.vo.VideoHistoryModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * tiktok.js posts the page's item structs as a JSON array: {"desc", "author", "video": {"playAddr",
 * "downloadAddr", "cover", "ratio"}}.
 */
public class FetchTiktok extends IFetchFactory {

    @Override
    public String getHomeUrl() {
        return "https://www.tiktok.com";
    }

    @Override
    public String getJsFileName() {
        return "tiktok.js";
    }

    @Override
    public void onStartJs() {
        FirebaseUtils.logEvent("VIDEO_DETECT_START_TIKTOK");
    }

    @Override
    public ArrayList<VideoHistoryModel> onVideoInfoPrepared(String data) {
        // Cleared first so that entries from an earlier page never mix with this one's.
        mArrayVideoHistorys.clear();
        try {
            // Data that is not a JSON array, or an element that is not an object, throws into the
            // catch; items added before that stay.
            JSONArray items = new JSONArray(data);
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                JSONObject video = item.optJSONObject("video");
                if (video == null) {
                    continue;
                }
                // downloadAddr is preferred; playAddr is the fallback when it is missing or empty,
                // and an item with neither is skipped.
                String url = video.optString("downloadAddr");
                if (url.isEmpty()) {
                    url = video.optString("playAddr");
                }
                if (url.isEmpty()) {
                    continue;
                }
                VideoHistoryModel model = new VideoHistoryModel();
                model.video_url = url;
                // The ratio string is stored as the quality label unchanged.
                model.video_quality = video.optString("ratio");
                model.thumb_url = video.optString("cover");
                model.title = item.optString("desc");
                JSONObject author = item.optJSONObject("author");
                if (author != null) {
                    model.user_profile_url = author.optString("avatarThumb");
                }
                model.media_type = "mp4";
                // A trailing slash is appended here, unlike the bare home URL the other parsers
                // use.
                model.referer = getHomeUrl() + "/";
                model.cookie = getCookie();
                mArrayVideoHistorys.add(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // One event is logged on every call, whatever the outcome.
        FirebaseUtils.logEvent(mArrayVideoHistorys.size() > 0 ? "VIDEO_DETECT_OK" : "VIDEO_DETECT_FAIL");
        return mArrayVideoHistorys;
    }
}
