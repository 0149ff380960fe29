package com.belraria.videodownloader.downloadutility.fetch;

import com.belraria.videodownloader.utils.FirebaseUtils;

/**
 * The same player as FetchCnnamador's: its get_file address, or the page's video elements.
 */
public class FetchUpornia extends FetchCnnamador {

    @Override
    public String getHomeUrl() {
        return "https://upornia.tube";
    }

    @Override
    public void onStartJs() {
        FirebaseUtils.logEvent("VIDEO_DETECT_START_UPORNIA");
    }
}
