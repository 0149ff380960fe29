package com.belraria.videodownloader.downloadutility.fetch;

import com.belraria.videodownloader.utils.FirebaseUtils;

/**
 * The shared file's video element, or its download link. The page's script posts them in FetchBuzz's form.
 */
public class FetchSend extends FetchBuzz {

    @Override
    public String getHomeUrl() {
        return "https://send.cm";
    }

    @Override
    public String getJsFileName() {
        return "send.js";
    }

    @Override
    public void onStartJs() {
        FirebaseUtils.logEvent("VIDEO_DETECT_START_SEND");
    }
}
