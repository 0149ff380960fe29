/*
 * Turns Instagram data into media entries. onVideoInfoPrepared first tries the text as a
 * reels_media JSON answer. If that yields nothing, it scans the text as page or post data for
 * video addresses, and falls back to images only when no video was found. asyncOnVideoInfoPrepared
 * and instagramStories fetch on a new thread with the WebView's cookie, parse with
 * onVideoInfoPrepared, and post the list to the callback on the main thread. Entries collect in
 * the shared mArrayVideoHistorys, which each parse clears first.
 */
package com.belraria.videodownloader.downloadutility.fetch;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.CookieManager;

import com.belraria.videodownloader.utils.FetchVideoUtils;
import com.belraria.videodownloader.utils.FirebaseUtils;
import com.belraria.videodownloader.utils.Utility;
import com.belraria.videodownloader.vo.VideoHistoryModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads an Instagram post or embed page (its video_url / display_url data, the embed image, the
 * og:video meta) or the reels_media API answer of a story.
 */
public class FetchInstagram extends IFetchFactory {

    /**
     * Base address of the private API that serves story reels; a run here points it at this machine.
     */
    public static String API_BASE_URL = "https://i.instagram.com";

    @Override
    public String getHomeUrl() {
        return "https://www.instagram.com";
    }

    @Override
    public String getJsFileName() {
        return "instagram.js";
    }

    @Override
    public void onStartJs() {
        FirebaseUtils.logEvent("VIDEO_DETECT_START_INS");
    }

    /**
     * The WebView's Instagram cookie, as the logged-in browser holds it.
     */
    public static String getCookie0() {
        // Read again on every request, so a later login in the browser is picked up.
        return Utility.getSafeString(CookieManager.getInstance().getCookie("https://www.instagram.com"));
    }

    /**
     * data is a page's HTML, or the JSON of the reels_media API or of a post.
     */
    @Override
    public ArrayList<VideoHistoryModel> onVideoInfoPrepared(String data) {
        mArrayVideoHistorys.clear();
        data = Utility.getSafeString(data);
        // Only text starting with "{" is tried as reels JSON. A parse failure there is caught and
        // leaves the list empty.
        if (data.trim().startsWith("{")) {
            parseReels(data);
        }
        // A post's JSON carries the same video_url / display_url fields as its page.
        if (mArrayVideoHistorys.isEmpty()) {
            // This also runs when reels JSON parsed but held no items.
            parseHtml(data);
        }
        if (mArrayVideoHistorys.size() > 0) {
            FirebaseUtils.logEvent("VIDEO_DETECT_OK_INS");
        } else {
            FirebaseUtils.logEvent("VIDEO_DETECT_FAIL_INS");
        }
        return mArrayVideoHistorys;
    }

    private void parseHtml(String html) {
        // Turning \" into " lets the "key":"value" patterns also match data embedded as a quoted
        // string. The meta tags are matched on the untouched html.
        String text = html.replace("\\\"", "\"");
        String title = firstMatch(html, "<meta property=\"og:title\" content=\"([^\"]*)\"");
        // The first display_url serves as the thumbnail for every video found.
        String thumb = firstMatch(text, "\"display_url\":\"([^\"]+)\"");
        String avatar = firstMatch(text, "\"profile_pic_url\":\"([^\"]+)\"");
        LinkedHashSet<String> videos = allMatches(text, "\"video_url\":\"([^\"]+)\"");
        // The set drops duplicates only when the raw strings match exactly, which is checked
        // before unescape.
        videos.addAll(allMatches(html, "<meta property=\"og:video\" content=\"([^\"]+)\""));
        for (String url : videos) {
            add(url, "mp4", thumb, title, avatar, null);
        }
        if (videos.isEmpty()) {
            LinkedHashSet<String> images = allMatches(text, "\"display_url\":\"([^\"]+)\"");
            images.addAll(allMatches(html, "class=\"EmbeddedMediaImage\"[^>]*src=\"([^\"]+)\""));
            for (String url : images) {
                // An image entry uses its own address as its thumbnail.
                add(url, "jpg", url, title, avatar, null);
            }
        }
    }

    private void parseReels(String json) {
        try {
            JSONArray reels = new JSONObject(json).optJSONArray("reels_media");
            // A missing reels_media or items array yields no entries rather than an error.
            for (int i = 0; reels != null && i < reels.length(); i++) {
                JSONArray items = reels.getJSONObject(i).optJSONArray("items");
                for (int j = 0; items != null && j < items.length(); j++) {
                    JSONObject item = items.getJSONObject(j);
                    JSONObject user = item.optJSONObject("user");
                    // The username serves as the title. add turns an empty one into "instagram".
                    String title = user != null ? user.optString("username") : "";
                    String avatar = user != null ? user.optString("profile_pic_url") : "";
                    JSONArray images = item.optJSONObject("image_versions2") != null
                            ? item.optJSONObject("image_versions2").optJSONArray("candidates") : null;
                    // The first image candidate is taken as the thumbnail.
                    String thumb = images != null && images.length() > 0 ? images.getJSONObject(0).optString("url") : "";
                    JSONArray videos = item.optJSONArray("video_versions");
                    if (videos != null && videos.length() > 0) {
                        // Only the first video_versions entry is used. The pk is stored so
                        // instagramStories can pick out the story's own item.
                        add(videos.getJSONObject(0).optString("url"), "mp4", thumb, title, avatar, item.optString("pk"));
                    } else if (!Utility.isNullOrEmpty(thumb)) {
                        add(thumb, "jpg", thumb, title, avatar, item.optString("pk"));
                    }
                }
            }
        } catch (Exception e) {
            // A JSON error stops the walk. Entries added before it stay in the list.
            e.printStackTrace();
        }
    }

    private void add(String url, String mediaType, String thumb, String title, String avatar, String storiesItemPk) {
        VideoHistoryModel model = new VideoHistoryModel();
        model.video_url = unescape(url);
        model.media_type = mediaType;
        model.thumb_url = unescape(thumb);
        model.title = Utility.isNullOrEmpty(title) ? "instagram" : title;
        model.user_profile_url = unescape(avatar);
        // This is empty for entries that are not story items, so instagramStories's pk test passes
        // over them.
        model.stories_item_pk = Utility.getSafeString(storiesItemPk);
        mArrayVideoHistorys.add(model);
    }

    /**
     * A post URL is fetched (as its embed page) with the browser's cookie and read as its HTML;
     * anything else is taken as the HTML itself.
     */
    @Override
    public void asyncOnVideoInfoPrepared(final String data, final IAsyncAnalysisDataCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String html = data;
                if (Utility.getSafeString(data).startsWith("http")) {
                    html = get(Utility.getEmbedUrl(data));
                }
                // The copy keeps the callback's list apart from mArrayVideoHistorys, which the
                // next parse clears before the posted runnable may have run.
                ArrayList<VideoHistoryModel> list = new ArrayList<>(onVideoInfoPrepared(html));
                for (VideoHistoryModel model : list) {
                    // Entries from a fetched URL point back to that URL. Entries from posted HTML
                    // use the current origin page.
                    model.origin_url = Utility.getSafeString(data).startsWith("http") ? data : getOriginUrl();
                }
                // Runs even when the fetch returned "". That gives an empty list, not a missing
                // callback.
                post(list, callback);
            }
        }).start();
    }

    /**
     * A story URL (.../stories/user/pk/) gives the user id through "?__a=1", then the user's reels
     * through the reels_media API; only the story's own item is kept when it is among them.
     */
    public void instagramStories(final String szStoriesUrl, final IAsyncAnalysisDataCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<VideoHistoryModel> result = new ArrayList<>();
                try {
                    String query = Utility.getSafeString(Uri.parse(szStoriesUrl).getQuery());
                    // For example ".../stories/user/123/?utm=x" has the query "utm=x". Removing it
                    // and then "?" gives ".../stories/user/123/", and "?__a=1" is appended.
                    String reelUrl = szStoriesUrl.replace(query, "").replace("?", "") + "?__a=1";
                    // A non-JSON answer, or "" from a failed fetch, throws here. The callback then
                    // gets an empty list.
                    JSONObject user = new JSONObject(get(reelUrl)).optJSONObject("user");
                    if (user != null) {
                        // The user id from the first answer selects that user's reels.
                        String reels = get(API_BASE_URL + "/api/v1/feed/reels_media/?reel_ids=" + user.optString("id"));
                        for (VideoHistoryModel model : onVideoInfoPrepared(reels)) {
                            model.origin_url = szStoriesUrl;
                            // Keeps entries whose pk appears in the story URL, so pk "3141"
                            // matches ".../stories/user/3141/".
                            if (!Utility.isNullOrEmpty(model.stories_item_pk) && szStoriesUrl.contains(model.stories_item_pk)) {
                                result.add(model);
                            }
                        }
                        // With no pk match, all of the user's parsed entries are returned. They
                        // already carry origin_url, because they are the same objects the loop
                        // above updated.
                        if (result.isEmpty()) {
                            result.addAll(mArrayVideoHistorys);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Always posts, so the callback runs once even after an error.
                post(result, callback);
            }
        }).start();
    }

    private String get(String url) {
        // Every request carries the shared user agent, the browser cookie and a fixed x-ig-app-id
        // header.
        Request request = new Request.Builder().url(url)
                .header("User-Agent", FetchVideoUtils.USER_AGENT)
                .header("Cookie", getCookie0())
                .header("x-ig-app-id", "936619743392459")
                .build();
        try (Response response = FetchVideoUtils.HTTP_CLIENT.newCall(request).execute()) {
            // An IOException gives "", which leads to an empty result rather than an exception for
            // the caller.
            return response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    private void post(final ArrayList<VideoHistoryModel> list, final IAsyncAnalysisDataCallback callback) {
        // Callbacks run on the main thread so they can update views.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onGetVideos(list);
            }
        });
    }

    private static String unescape(String url) {
        return Utility.getSafeString(url).replaceAll("\\\\+/", "/").replaceAll("\\\\+u0026", "&").replace("&amp;", "&");
    }

    private static String firstMatch(String text, String regex) {
        Matcher matcher = Pattern.compile(regex).matcher(text);
        return matcher.find() ? matcher.group(1) : "";
    }

    /**
     * Insertion-ordered, so entries follow page order and exact duplicates are dropped.
     */
    private static LinkedHashSet<String> allMatches(String text, String regex) {
        LinkedHashSet<String> set = new LinkedHashSet<>();
        Matcher matcher = Pattern.compile(regex).matcher(text);
        while (matcher.find()) {
            set.add(matcher.group(1));
        }
        return set;
    }
}
