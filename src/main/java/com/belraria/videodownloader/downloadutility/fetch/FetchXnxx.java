package com.belraria.videodownloader.downloadutility.fetch;

import com.belraria.videodownloader.utils.FirebaseUtils;

/**
 * The same html5player as FetchXVideo, read by the same script.
 */
public class FetchXnxx extends FetchXVideo {

    @Override
    public String getHomeUrl() {
        return "https://www.xnxx.com";
    }

    @Override
    public void onStartJs() {
        FirebaseUtils.logEvent("VIDEO_DETECT_START_XNXX");
    }
}
