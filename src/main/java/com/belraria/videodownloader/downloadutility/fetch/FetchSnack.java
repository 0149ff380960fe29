package com.belraria.videodownloader.downloadutility.fetch;

import com.belraria.videodownloader.utils.FirebaseUtils;

/**
 * The player's video and its poster. FetchBuzz's script posts them.
 */
public class FetchSnack extends FetchBuzz {

    @Override
    public String getHomeUrl() {
        return "https://www.snackvideo.com";
    }

    @Override
    public void onStartJs() {
        FirebaseUtils.logEvent("VIDEO_DETECT_START_SNACK");
    }
}
