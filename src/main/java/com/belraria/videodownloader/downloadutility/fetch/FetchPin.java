/*
 * Builds mp4 entries from a Pinterest pin. An address is fetched first, blocking the caller. The
 * "video_list" object is then read with a JSONTokener, and each variant whose url contains ".mp4"
 * is kept, labelled by its key. If that yields nothing, one og:video entry is added with the
 * og:image thumbnail. add fills the shared mArrayVideoHistorys, which is returned.
 */
package com.belraria.videodownloader.downloadutility.fetch;

import com.belraria.videodownloader.utils.FetchVideoUtils;
import com.belraria.videodownloader.utils.FirebaseUtils;
import com.belraria.videodownloader.utils.Utility;
import com.belraria.videodownloader.vo.VideoHistoryModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * data is the pin's page URL, fetched on the calling thread, or its HTML. The page's
 * "video_list" object ({"V_720P": {"url", "thumbnail"}, ...}) gives one entry per mp4; without it
 * the og:video meta is used.
 */
public class FetchPin extends IFetchFactory {

    @Override
    public String getHomeUrl() {
        return "https://www.pinterest.com";
    }

    @Override
    public String getJsFileName() {
        return null;
    }

    @Override
    public void onStartJs() {
    }

    @Override
    public ArrayList<VideoHistoryModel> onVideoInfoPrepared(String data) {
        mArrayVideoHistorys.clear();
        String html = Utility.getSafeString(data);
        // A string starting with "http" is treated as an address to fetch. Anything else is
        // treated as HTML already loaded.
        if (html.startsWith("http")) {
            Request request = new Request.Builder().url(html).header("User-Agent", FetchVideoUtils.USER_AGENT).build();
            try (Response response = FetchVideoUtils.HTTP_CLIENT.newCall(request).execute()) {
                html = response.body().string();
            } catch (IOException e) {
                // A failed request reports through onResolveError and returns the just-cleared,
                // empty list, so the event log below is skipped.
                onResolveError();
                return mArrayVideoHistorys;
            }
        }
        String title = find(html, "<meta property=\"og:title\" content=\"([^\"]*)\"");
        // Only the first "video_list" occurrence is read.
        int start = html.indexOf("\"video_list\":");
        try {
            if (start >= 0) {
                // nextValue reads one JSON value and ignores the rest of the page. A value that is
                // not an object makes the cast throw, which is caught below.
                JSONObject videoList = (JSONObject) new JSONTokener(html.substring(start + "\"video_list\":".length())).nextValue();
                Iterator<String> keys = videoList.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    JSONObject video = videoList.getJSONObject(key);
                    if (video.optString("url").contains(".mp4")) {
                        // The key "V_720P" becomes the quality "720p". Variants whose url lacks
                        // ".mp4" are skipped.
                        add(video.optString("url"), key.replace("V_", "").toLowerCase(), video.optString("thumbnail"), title);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The meta fallback runs only when video_list gave no mp4 entry. That includes when it was
        // absent or failed to parse.
        if (mArrayVideoHistorys.isEmpty()) {
            // Matches og:video, og:video:url and og:video:secure_url. The first one in the page
            // wins.
            String url = find(html, "<meta property=\"og:video(?::url|:secure_url)?\" content=\"([^\"]+)\"");
            if (!url.isEmpty()) {
                // This entry gets an empty quality label.
                add(url, "", find(html, "<meta property=\"og:image\" content=\"([^\"]*)\""), title);
            }
        }
        FirebaseUtils.logEvent(mArrayVideoHistorys.size() > 0 ? "VIDEO_DETECT_OK" : "VIDEO_DETECT_FAIL");
        return mArrayVideoHistorys;
    }

    private void add(String url, String quality, String thumb, String title) {
        VideoHistoryModel model = new VideoHistoryModel();
        model.video_url = url;
        model.video_quality = quality;
        model.thumb_url = thumb;
        model.title = title;
        model.media_type = "mp4";
        mArrayVideoHistorys.add(model);
    }

    /**
     * Returns "" when nothing matches, so the result can be used directly.
     */
    private static String find(String text, String regex) {
        Matcher matcher = Pattern.compile(regex).matcher(text);
        return matcher.find() ? matcher.group(1) : "";
    }
}
