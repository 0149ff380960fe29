/*
 * Resolves dailymotion video pages into one download entry per resolution. onVideoInfoPrepared
 * fetches the page synchronously and extracts the inline player config JSON. downloadM3u8 reads
 * title, duration, poster, playlist URL and the dmvk cookie from it. It then fetches the playlist
 * with that cookie and turns each stream line with a progressive URI into an entry. Both methods
 * fill the shared mArrayVideoHistorys, which onVideoInfoPrepared returns.
 */
package com.belraria.videodownloader.downloadutility.fetch;

import android.os.Build;

import com.belraria.videodownloader.utils.FirebaseUtils;
import com.belraria.videodownloader.utils.StringUtils;
import com.belraria.videodownloader.vo.VideoHistoryModel;

import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class FetchDailyMotion extends IFetchFactory {

    @Override
    public String getHomeUrl() {
        return "https://www.dailymotion.com";
    }

    @Override
    public String getJsFileName() {
        return "dailymotion.js";
    }

    @Override
    public void onStartJs() {
        FirebaseUtils.logEvent("VIDEO_DETECT_START_DAILYMOTION");
    }

    /**
     * Fetches the playlist with the dmvk cookie and builds one entry per resolution. A missing key
     * throws, and the list that onVideoInfoPrepared cleared stays empty.
     */
    private void downloadM3u8(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONObject metadata = jsonObject.getJSONObject("metadata");
            // The playlist is taken from the first entry of qualities.auto. The poster is the one
            // keyed "240".
            String m3U8Url = metadata.getJSONObject("qualities").getJSONArray("auto").getJSONObject(0).getString("url");
            final String title = metadata.getString("title");
            final long duration = metadata.getLong("duration");
            final String thumb = metadata.getJSONObject("posters").getString("240");

            JSONObject context = jsonObject.getJSONObject("context");
            final String dmvk = context.getString("dmvk");
            System.out.println("dmvk:"+dmvk);


            RequestParams params = new RequestParams();
            params.addHeader("Cookie", "dmvk=" + dmvk);
            params.setUri(m3U8Url);

            // getSync blocks the calling thread until the playlist arrives.
            String response = x.http().getSync(params, String.class);
            if (!StringUtils.isEmpty(response)) {
                // An empty playlist response leaves the list untouched and skips the success or
                // failure events.
                mArrayVideoHistorys.clear();
                HashMap<String, VideoHistoryModel> filter = new HashMap<>();
                System.out.println(response);
                final String[] lines = response.split("\\n");
                final Pattern resolutionPattern = Pattern.compile("RESOLUTION=(.*)");
                final Pattern urlPattern = Pattern.compile("PROGRESSIVE-URI=\"(.*)\"");
                for (int index = 0; index < lines.length; ++index) {
                    System.out.println(lines[index]);
                    if (lines[index].startsWith("#EXT-X-STREAM-INF:")) {
                        VideoHistoryModel videoHistoryModel = new VideoHistoryModel();
                        videoHistoryModel.referer = "https://www.dailymotion.com/";
                        videoHistoryModel.cookie = "dmvk=" + dmvk;
                        videoHistoryModel.thumb_url = thumb;
                        videoHistoryModel.time = duration;
                        videoHistoryModel.title = title;
                        videoHistoryModel.media_type = "mp4";
                        // Attributes are split on every comma, so a quoted value such as
                        // CODECS="a,b" breaks into pieces. Those pieces start with neither
                        // RESOLUTION nor PROGRESSIVE-URI, so they are ignored.
                        final String[] attributes = lines[index].substring("#EXT-X-STREAM-INF:".length()).split(",");
                        for (int i = 0; i < attributes.length; i++) {
                            // For RESOLUTION=1280x720,PROGRESSIVE-URI="u.mp4", quality becomes
                            // "1280x720" and the URL becomes u.mp4 without its quotes.
                            if (attributes[i].startsWith("RESOLUTION")) {
                                final Matcher resolutionMatcher = resolutionPattern.matcher(attributes[i]);
                                if (resolutionMatcher.find()) {
                                    videoHistoryModel.video_quality = resolutionMatcher.group(1);
                                }
                            } else if (attributes[i].startsWith("PROGRESSIVE-URI")) {
                                Matcher urlMatcher = urlPattern.matcher(attributes[i]);
                                if (urlMatcher.find()) {
                                    videoHistoryModel.video_url = urlMatcher.group(1);
                                }
                            }
                        }
                        // keep one stream per resolution
                        if (videoHistoryModel.video_url != null && filter.get(videoHistoryModel.video_quality) == null) {
                            mArrayVideoHistorys.add(videoHistoryModel);
                            filter.put(videoHistoryModel.video_quality, videoHistoryModel);
                        }
                    }
                }
                if (mArrayVideoHistorys.size() > 0) {
                    FirebaseUtils.logEvent("VIDEO_DETECT_OK_DAILYMOTION");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        mArrayVideoHistorys.sort(new VideoHistoryModel.VideoHistorySortByQuality());
                    }
                } else {
                    FirebaseUtils.logEvent("VIDEO_DETECT_FAIL_DAILYMOTION");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocks the calling thread twice, once for the page and again in downloadM3u8 for the
     * playlist. It returns the shared list in every case, empty when any step fails.
     */
    @Override
    public ArrayList<VideoHistoryModel> onVideoInfoPrepared(String data) {
        // An earlier page's entries are dropped, so a page without a video reports none.
        mArrayVideoHistorys.clear();
        try {
            RequestParams params = new RequestParams();
            params.setUri(data);
            String response = x.http().getSync(params, String.class);
            if (response != null && response.length() > 0) {
                // The whole response must match. Since '.' does not match line breaks, the config
                // JSON must be on the same line as its script tag, and the greedy group stops at
                // that line's last ";</script>".
                Pattern videoPattern = Pattern.compile("[\\w\\W]*<script>window.__PLAYER_CONFIG__ = (.*);</script>[\\w\\W]*");
                Matcher matcher = videoPattern.matcher(response);
                if (matcher.matches()) {
                    System.out.println("matches:"+matcher.group(1));
                    downloadM3u8(matcher.group(1));
                }
            } else {
                // Only an empty or null response calls onResolveError. A page without the config
                // returns the empty list.
                onResolveError();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return mArrayVideoHistorys;
    }
}
