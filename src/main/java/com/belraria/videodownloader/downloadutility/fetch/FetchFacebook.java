/*
 * Turns what arrives for Facebook into entries. A JSON array goes to FetchBuzz's parser. Any other
 * text is read as page HTML: it takes the HD and SD playable_url values along with og:title and
 * og:image, and falls back to og:video only when neither was found. Every entry, from either path,
 * then gets the current origin page.
 */
package com.belraria.videodownloader.downloadutility.fetch;

import com.belraria.videodownloader.utils.FirebaseUtils;
import com.belraria.videodownloader.utils.Utility;
import com.belraria.videodownloader.vo.VideoHistoryModel;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * facebook.js posts the page's videos and photos in FetchBuzz's form; a fetched page's HTML is
 * read for its playable_url (HD and SD) data or its og:video meta.
 */
public class FetchFacebook extends FetchBuzz {

    @Override
    public String getHomeUrl() {
        return "https://m.facebook.com";
    }

    @Override
    public String getJsFileName() {
        return "facebook.js";
    }

    @Override
    public void onStartJs() {
        FirebaseUtils.logEvent("VIDEO_DETECT_START_FB");
    }

    @Override
    public ArrayList<VideoHistoryModel> onVideoInfoPrepared(String data) {
        data = Utility.getSafeString(data);
        // Leading whitespace is ignored when spotting the array form. The parent fills
        // mArrayVideoHistorys itself, so its return value is not needed.
        if (data.trim().startsWith("[")) {
            super.onVideoInfoPrepared(data);
        } else {
            mArrayVideoHistorys.clear();
            String title = find(data, "<meta property=\"og:title\" content=\"([^\"]*)\"");
            String thumb = find(data, "<meta property=\"og:image\" content=\"([^\"]*)\"");
            // HD is added before SD, so a page with both gives ["HD", "SD"] in that order. A
            // missing field adds nothing.
            add(find(data, "\"playable_url_quality_hd\":\"([^\"]+)\""), "HD", title, thumb);
            add(find(data, "\"playable_url\":\"([^\"]+)\""), "SD", title, thumb);
            if (mArrayVideoHistorys.isEmpty()) {
                // Both og:video and og:video:url match here. The entry gets an empty quality
                // label.
                add(find(data, "<meta property=\"og:video(?::url)?\" content=\"([^\"]+)\""), "", title, thumb);
            }
            // Only the HTML path logs success or failure here.
            FirebaseUtils.logEvent(mArrayVideoHistorys.isEmpty() ? "VIDEO_DETECT_FAIL_FB" : "VIDEO_DETECT_OK_FB");
        }
        // The browser's Facebook path hands these on as they are, so each keeps the page it came from.
        for (VideoHistoryModel model : mArrayVideoHistorys) {
            model.origin_url = getOriginUrl();
        }
        return mArrayVideoHistorys;
    }

    private void add(String url, String quality, String title, String thumb) {
        // Skips absent values so that a missed pattern adds no empty entry.
        if (Utility.isNullOrEmpty(url)) {
            return;
        }
        VideoHistoryModel model = new VideoHistoryModel();
        model.video_url = url.replace("\\/", "/").replace("&amp;", "&");
        model.video_quality = quality;
        model.title = title;
        model.thumb_url = thumb.replace("&amp;", "&");
        model.media_type = "mp4";
        mArrayVideoHistorys.add(model);
    }

    /**
     * Returns the first capture, or "" when nothing matches, so callers test for emptiness rather
     * than null.
     */
    private static String find(String text, String regex) {
        Matcher matcher = Pattern.compile(regex).matcher(text);
        return matcher.find() ? matcher.group(1) : "";
    }
}
