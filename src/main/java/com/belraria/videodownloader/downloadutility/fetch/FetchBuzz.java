/*
 * Builds download entries for buzzvideos pages. The page runs buzz.js, which passes back a JSON
 * array, and onVideoInfoPrepared maps each element into the shared mArrayVideoHistorys list. It
 * sorts that list by quality and logs whether detection succeeded.
 */
package com.belraria.videodownloader.downloadutility.fetch;

import android.os.Build;

import com.belraria.videodownloader.utils.FirebaseUtils;
import com.belraria.videodownloader.vo.VideoHistoryModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchBuzz extends IFetchFactory {

    @Override
    public String getHomeUrl() {
        return "https://www.buzzvideos.com";
    }

    @Override
    public String getJsFileName() {
        return "buzz.js";
    }

    @Override
    public void onStartJs() {
        FirebaseUtils.logEvent("VIDEO_DETECT_START_BUZZ");
    }

    @Override
    public ArrayList<VideoHistoryModel> onVideoInfoPrepared(String data) {
        // The shared list is emptied first, so only this call's entries are returned.
        mArrayVideoHistorys.clear();
        try {
            JSONArray items = new JSONArray(data);

            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                final VideoHistoryModel videoHistoryItem = new VideoHistoryModel();
                videoHistoryItem.video_url = item.optString("url");
                videoHistoryItem.video_quality = item.optString("quality");
                videoHistoryItem.title = item.optString("fileName");
                videoHistoryItem.media_type = item.optString("extension");
                videoHistoryItem.thumb_url = item.optString("thumbUrl");
                videoHistoryItem.user_profile_url = item.optString("avatar");

                mArrayVideoHistorys.add(videoHistoryItem);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(mArrayVideoHistorys.size()>0){
            FirebaseUtils.logEvent("VIDEO_DETECT_OK");
            // List.sort is only available from API 24 (N). On older devices the list keeps the
            // order of the JSON array.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                mArrayVideoHistorys.sort(new VideoHistoryModel.VideoHistorySortByQuality());
            }
        }else {
            FirebaseUtils.logEvent("VIDEO_DETECT_FAIL");
        }
        return mArrayVideoHistorys;
    }
}
