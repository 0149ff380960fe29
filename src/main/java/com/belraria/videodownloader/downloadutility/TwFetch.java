/*
 * Turns a tweet link into downloadable mp4 entries. getData parses the numeric tweet id from the
 * link, then getTweet requests the tweet JSON asynchronously from API_BASE_URL. Results and
 * failures reach the caller only through IOnFetchCompleted, either as one onFetchCompleted list or
 * as one onError code. getQuality labels each variant from its URL path.
 */
package com.belraria.videodownloader.downloadutility;

import android.util.Log;

import com.belraria.videodownloader.utils.FetchVideoUtils;
import com.belraria.videodownloader.vo.VideoHistoryModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class TwFetch {

    /**
     * Base address of the tweet API; a run without that host points it at this machine.
     */
    public static String API_BASE_URL = System.getProperty("twfetch.api.base", "https://cdn.syndication.twimg.com");

    /**
     * An id of 0 is getTweetId's failure value, so it is reported as RESOLVE_FAIL without any
     * network call.
     */
    public static void getData(String url, IOnFetchCompleted callback) {
        long tweetId = getTweetId(url);
        if (tweetId != 0) {
            getTweet(tweetId, callback);
        } else {
            callback.onError(Constant.ERROR_CODE_RESOLVE_FAIL);
        }
    }

    /**
     * Reads the tweet's media (mediaDetails, or extended_entities.media) and makes one entry per
     * mp4 variant.
     */
    private static void getTweet(long id, final IOnFetchCompleted callback) {
        // For id 123 this requests API_BASE_URL + "/tweet-result?id=123&token=a".
        Request request = new Request.Builder()
                .url(API_BASE_URL + "/tweet-result?id=" + id + "&token=a")
                .header("User-Agent", FetchVideoUtils.USER_AGENT)
                .build();
        // enqueue returns at once. The callbacks below run later on OkHttp's worker thread, not on
        // the caller's thread.
        FetchVideoUtils.HTTP_CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(Constant.ERROR_CODE_NETWORK);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Only a 404 gets its own code. Any other status has its body parsed, and it
                    // ends as RESOLVE_FAIL if that body is not a tweet with mp4 media.
                    if (response.code() == 404) {
                        callback.onError(Constant.ERROR_CODE_PAGE_NOT_EXIST);
                        return;
                    }
                    JSONObject tweet = new JSONObject(response.body().string());
                    JSONArray media = tweet.optJSONArray("mediaDetails");
                    // Falls back to extended_entities.media when mediaDetails is absent. If
                    // neither exists, the loops below add nothing.
                    if (media == null && tweet.optJSONObject("extended_entities") != null) {
                        media = tweet.optJSONObject("extended_entities").optJSONArray("media");
                    }
                    ArrayList<VideoHistoryModel> arrayVideos = new ArrayList<>();
                    for (int i = 0; media != null && i < media.length(); i++) {
                        JSONObject item = media.getJSONObject(i);
                        JSONObject videoInfo = item.optJSONObject("video_info");
                        JSONArray variants = videoInfo == null ? null : videoInfo.optJSONArray("variants");
                        for (int j = 0; variants != null && j < variants.length(); j++) {
                            JSONObject variant = variants.getJSONObject(j);
                            // Variants of any other content type are skipped, so a tweet with only
                            // those variants ends as RESOLVE_FAIL.
                            if (!"video/mp4".equals(variant.optString("content_type"))) {
                                continue;
                            }
                            VideoHistoryModel model = new VideoHistoryModel();
                            model.video_url = variant.optString("url");
                            model.video_quality = getQuality(model.video_url);
                            model.thumb_url = item.optString("media_url_https");
                            // Uses "text", or "full_text" when "text" is missing.
                            model.title = tweet.optString("text", tweet.optString("full_text"));
                            model.media_type = "mp4";
                            arrayVideos.add(model);
                        }
                    }
                    if (arrayVideos.size() > 0) {
                        callback.onFetchCompleted(arrayVideos);
                    } else {
                        callback.onError(Constant.ERROR_CODE_RESOLVE_FAIL);
                    }
                } catch (Exception e) {
                    Log.d("TAG", "getTweet: " + e.getLocalizedMessage());
                    callback.onError(Constant.ERROR_CODE_RESOLVE_FAIL);
                }
            }
        });
    }

    /**
     * Takes the second-to-last path segment. For ".../vid/720x1280/abc.mp4" that gives "720x1280".
     * If that segment has no 'x', it uses the first segment matching digits-x-digits instead. If
     * none matches, it keeps the second-to-last segment. It returns "" only when the URL has two
     * or fewer segments.
     */
    private static String getQuality(String url) {
        String[] segments = url.split("[/]");
        String quality = "";
        if (segments.length > 2) {
            quality = segments[segments.length - 2];
            if (!quality.contains("x")) {
                for (int i = 0; i < segments.length; i++) {
                    if (segments[i].matches("[1-9][0-9]*x[0-9]*")) {
                        quality = segments[i];
                        break;
                    }
                }
            }
        }
        return quality;
    }


    /**
     * For ".../user/status/123?s=20", splitting on "/" gives "123?s=20" at index 5. Cutting at "?"
     * leaves 123. A shorter URL, a non-numeric segment or a null url throws inside the try, and
     * the method returns 0.
     */
    public static long getTweetId(String url) {
        long id = 0;
        Log.d("TAG", "link is :" + url);
        try {
            id = Long.parseLong(url.split("\\/")[5].split("\\?")[0]);
        } catch (Exception e) {
            Log.d("TAG", "getTweetId: " + e.getLocalizedMessage());
        }
        return id;
    }
}
