/*
 * Handles data posted for this site in two forms. A string starting with "http" is taken as the
 * player's file address and becomes one mp4 entry. Anything else goes to FetchBuzz's parsing of
 * the posted video elements.
 */
package com.belraria.videodownloader.downloadutility.fetch;

import android.net.Uri;

import com.belraria.videodownloader.utils.FirebaseUtils;
import com.belraria.videodownloader.utils.Utility;
import com.belraria.videodownloader.vo.VideoHistoryModel;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The player's get_file address, caught as the page loads it, or the page's video elements that
 * FetchBuzz's script posts.
 */
public class FetchCnnamador extends FetchBuzz {

    @Override
    public String getHomeUrl() {
        return "https://www.cnnamador.com";
    }

    @Override
    public void onStartJs() {
        FirebaseUtils.logEvent("VIDEO_DETECT_START_CNNAMADOR");
    }

    @Override
    public ArrayList<VideoHistoryModel> onVideoInfoPrepared(String data) {
        data = Utility.getSafeString(data);
        if (!data.startsWith("http")) {
            return super.onVideoInfoPrepared(data);
        }
        mArrayVideoHistorys.clear();
        VideoHistoryModel model = new VideoHistoryModel();
        model.video_url = data;
        model.media_type = "mp4";
        // get_file addresses end in <id>_<quality>.mp4, e.g. .../123_720p.mp4/
        Matcher matcher = Pattern.compile("_(\\d+p)\\.mp4").matcher(data);
        // For ".../123_720p.mp4/" the group is "720p". An address without that pattern leaves the
        // quality empty.
        model.video_quality = matcher.find() ? matcher.group(1) : "";
        // The title is the origin page's last path segment, so "/videos/some-clip/" gives
        // "some-clip".
        model.title = Utility.getSafeString(Uri.parse(Utility.getSafeString(getOriginUrl())).getLastPathSegment());
        // The origin page is kept as the referer for this address.
        model.referer = getOriginUrl();
        mArrayVideoHistorys.add(model);
        return mArrayVideoHistorys;
    }
}
