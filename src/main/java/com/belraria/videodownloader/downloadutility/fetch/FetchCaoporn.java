package com.belraria.videodownloader.downloadutility.fetch;

import com.belraria.videodownloader.utils.FirebaseUtils;

/**
 * The page's video and source elements. The page's script posts them in FetchBuzz's form.
 */
public class FetchCaoporn extends FetchBuzz {

    @Override
    public String getHomeUrl() {
        return "https://www.caoporn.com";
    }

    @Override
    public String getJsFileName() {
        return "caoporn.js";
    }

    @Override
    public void onStartJs() {
        FirebaseUtils.logEvent("VIDEO_DETECT_START_CAOPORN");
    }
}
