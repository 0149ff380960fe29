package com.belraria.videodownloader.downloadutility.fetch;

import com.belraria.videodownloader.utils.FirebaseUtils;

/**
 * The page's video and source elements. FetchBuzz's script posts them.
 */
public class FetchXxTubeDare extends FetchBuzz {

    @Override
    public String getHomeUrl() {
        return "https://www.tubedare.net";
    }

    @Override
    public void onStartJs() {
        FirebaseUtils.logEvent("VIDEO_DETECT_START_XXTUBEDARE");
    }
}
