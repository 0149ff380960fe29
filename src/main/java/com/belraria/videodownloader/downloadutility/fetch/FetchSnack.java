package com.belraria.videodownloader.downloadutility.fetch;

import com.belraria.videodownloader.utils.FirebaseUtils;

/**
 * The player's video and its poster. The page's script posts them in FetchBuzz's form.
 */
public class FetchSnack extends FetchBuzz {

    @Override
    public String getHomeUrl() {
        return "https://www.snackvideo.com";
    }

    @Override
    public String getJsFileName() {
        return "snack.js";
    }

    @Override
    public void onStartJs() {
        FirebaseUtils.logEvent("VIDEO_DETECT_START_SNACK");
    }
}
