package com.belraria.videodownloader.downloadutility.fetch;

import com.belraria.videodownloader.utils.FirebaseUtils;

/**
 * The same player as FetchPornhub: youporn.js posts its mediaDefinitions in the same form.
 */
public class FetchYouporn extends FetchPornhub {

    @Override
    public String getHomeUrl() {
        return "https://www.youporn.com";
    }

    @Override
    public String getJsFileName() {
        return "youporn.js";
    }

    @Override
    public void onStartJs() {
        FirebaseUtils.logEvent("VIDEO_DETECT_START_YOUPORN");
    }
}
