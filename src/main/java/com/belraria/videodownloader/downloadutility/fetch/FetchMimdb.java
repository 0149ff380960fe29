/*
 * Parses an IMDb video page's HTML into mp4 entries and supplies the page fetch.
 * asyncOnVideoInfoPrepared downloads the address on a new thread, hands the HTML to
 * onVideoInfoPrepared and posts a copy of the list to the callback on the main thread. That call
 * is virtual, so FetchIndianPorn's override runs in its place. Parsing finds the text after
 * "playbackURLs": and lets a JSONTokener read just the one array value there.
 */
package com.belraria.videodownloader.downloadutility.fetch;

import android.os.Handler;
import android.os.Looper;

import com.belraria.videodownloader.utils.FetchVideoUtils;
import com.belraria.videodownloader.utils.FirebaseUtils;
import com.belraria.videodownloader.utils.Utility;
import com.belraria.videodownloader.vo.VideoHistoryModel;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * An IMDb video page carries its files in the page data as "playbackURLs":
 * [{"displayName": {"value": "1080p"}, "videoMimeType": "MP4", "url"}]; the mp4 ones become the
 * entries, with the og:title and og:image of the page.
 */
public class FetchMimdb extends IFetchFactory {

    @Override
    public String getHomeUrl() {
        return "https://m.imdb.com";
    }

    @Override
    public String getJsFileName() {
        return null;
    }

    @Override
    public void onStartJs() {
    }

    /**
     * data is the page's HTML.
     */
    @Override
    public ArrayList<VideoHistoryModel> onVideoInfoPrepared(String data) {
        mArrayVideoHistorys.clear();
        String html = Utility.getSafeString(data);
        String title = find(html, "<meta property=\"og:title\" content=\"([^\"]*)\"");
        String thumb = find(html, "<meta property=\"og:image\" content=\"([^\"]*)\"");
        // Only the first "playbackURLs" occurrence is read.
        int start = html.indexOf("\"playbackURLs\":");
        try {
            if (start >= 0) {
                // nextValue parses one value and stops, so the page text after it does not matter.
                // If the value is not an array, the cast throws and is caught below, leaving no
                // entries.
                JSONArray urls = (JSONArray) new JSONTokener(html.substring(start + "\"playbackURLs\":".length())).nextValue();
                for (int i = 0; i < urls.length(); i++) {
                    JSONObject item = urls.getJSONObject(i);
                    // Falls back to "mimeType" when "videoMimeType" is absent. With neither, mime
                    // is "" and the item is skipped.
                    String mime = item.optString("videoMimeType", item.optString("mimeType"));
                    // The test ignores case and only needs the substring, so "MP4" and "video/mp4"
                    // both pass.
                    if (!mime.toLowerCase().contains("mp4")) {
                        continue;
                    }
                    JSONObject displayName = item.optJSONObject("displayName");
                    VideoHistoryModel model = new VideoHistoryModel();
                    model.video_url = item.optString("url");
                    // {"displayName": {"value": "1080p"}} gives "1080p". Without displayName, the
                    // videoDefinition field is used.
                    model.video_quality = displayName != null ? displayName.optString("value") : item.optString("videoDefinition");
                    model.title = title;
                    model.thumb_url = thumb;
                    model.media_type = "mp4";
                    mArrayVideoHistorys.add(model);
                }
            }
        } catch (Exception e) {
            // A malformed item stops the loop. Entries already added are kept.
            e.printStackTrace();
        }
        FirebaseUtils.logEvent(mArrayVideoHistorys.size() > 0 ? "VIDEO_DETECT_OK" : "VIDEO_DETECT_FAIL");
        return mArrayVideoHistorys;
    }

    /**
     * Fetches the page URL off the main thread and reports its entries on the main thread.
     */
    @Override
    public void asyncOnVideoInfoPrepared(final String szUrl, final IAsyncAnalysisDataCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays "" when the request fails, so the parse below finds no entries and the
                // callback still runs.
                String html = "";
                Request request = new Request.Builder().url(szUrl).header("User-Agent", FetchVideoUtils.USER_AGENT).build();
                try (Response response = FetchVideoUtils.HTTP_CLIENT.newCall(request).execute()) {
                    html = response.body().string();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Copied because the next parse clears mArrayVideoHistorys, possibly before the
                // posted runnable has run.
                final ArrayList<VideoHistoryModel> list = new ArrayList<>(onVideoInfoPrepared(html));
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onGetVideos(list);
                    }
                });
            }
        }).start();
    }

    /**
     * Package-private so FetchIndianPorn, which extends this class, can reuse it. Returns "" when
     * nothing matches.
     */
    static String find(String text, String regex) {
        Matcher matcher = Pattern.compile(regex).matcher(text);
        return matcher.find() ? matcher.group(1) : "";
    }
}
