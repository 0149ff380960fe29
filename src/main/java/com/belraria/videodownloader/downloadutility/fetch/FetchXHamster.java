/*
 * Collects direct video files from the posted player sources. Every array under sources.standard
 * is scanned, whatever its key. Each item with a non-empty URL that is not an HLS playlist becomes
 * an mp4 entry. Title and thumbnail come from the top level, and the home URL is the referer.
 * Entries are sorted by quality on API 24 and later.
 */
package com.belraria.videodownloader.downloadutility.fetch;

import android.os.Build;

import com.belraria.videodownloader.utils.FirebaseUtils;
import com.belraria.videodownloader.vo.VideoHistoryModel;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * xhamster.js posts {"title", "thumb", "sources"} with the player's sources; every list under
 * sources.standard holds {"quality", "url"} items, of which the non-HLS ones are kept.
 */
public class FetchXHamster extends IFetchFactory {

    @Override
    public String getHomeUrl() {
        return "https://xhamster.com";
    }

    @Override
    public String getJsFileName() {
        return "xhamster.js";
    }

    @Override
    public void onStartJs() {
        FirebaseUtils.logEvent("VIDEO_DETECT_START_XHAMSTER");
    }

    @Override
    public ArrayList<VideoHistoryModel> onVideoInfoPrepared(String data) {
        mArrayVideoHistorys.clear();
        try {
            JSONObject json = new JSONObject(data);
            // Both sources and sources.standard are required; missing either one throws into the
            // catch and yields an empty list and a failure event.
            JSONObject standard = json.getJSONObject("sources").getJSONObject("standard");
            // Keys come in the JSON object's order, so entries from several keys stay grouped by
            // key until the sort below.
            Iterator<String> codecs = standard.keys();
            while (codecs.hasNext()) {
                // optJSONArray returns null for a key whose value is not an array; the loop
                // condition then skips that key.
                JSONArray items = standard.optJSONArray(codecs.next());
                for (int i = 0; items != null && i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    String url = item.optString("url");
                    // .m3u8 URLs are HLS playlists rather than single files, so they are left out.
                    if (url.isEmpty() || url.contains(".m3u8")) {
                        continue;
                    }
                    VideoHistoryModel model = new VideoHistoryModel();
                    model.video_url = url;
                    // quality wins when present; otherwise label is used, and an item with neither
                    // gets an empty string.
                    model.video_quality = item.optString("quality", item.optString("label"));
                    model.title = json.optString("title");
                    model.thumb_url = json.optString("thumb");
                    model.media_type = "mp4";
                    model.referer = getHomeUrl();
                    mArrayVideoHistorys.add(model);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mArrayVideoHistorys.size() > 0) {
            FirebaseUtils.logEvent("VIDEO_DETECT_OK");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mArrayVideoHistorys.sort(new VideoHistoryModel.VideoHistorySortByQuality());
            }
        } else {
            FirebaseUtils.logEvent("VIDEO_DETECT_FAIL");
        }
        return mArrayVideoHistorys;
    }
}
