/*
 * Reads a fetched page's HTML into mp4 entries. FetchMimdb's asyncOnVideoInfoPrepared calls this
 * override, and this class reuses FetchMimdb's find helper. Three patterns run in order: JSON-LD
 * contentUrl, the og:video metas, then video/source src. Their absolute mp4 addresses go into an
 * insertion-ordered set, so each address yields one entry sharing the same title and thumbnail.
 */
package com.belraria.videodownloader.downloadutility.fetch;

import com.belraria.videodownloader.utils.FirebaseUtils;
import com.belraria.videodownloader.utils.Utility;
import com.belraria.videodownloader.vo.VideoHistoryModel;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * indianporn.js posts the page URL; the page is fetched and its mp4 addresses are read from the
 * JSON-LD contentUrl, the og:video meta and the video/source tags. The page is fetched as
 * FetchMimdb fetches its own.
 */
public class FetchIndianPorn extends FetchMimdb {

    @Override
    public String getHomeUrl() {
        return "https://indian-porn.pro";
    }

    @Override
    public String getJsFileName() {
        return "indianporn.js";
    }

    @Override
    public void onStartJs() {
        FirebaseUtils.logEvent("VIDEO_DETECT_START_INDIANPORN");
    }

    /**
     * data is the page's HTML.
     */
    @Override
    public ArrayList<VideoHistoryModel> onVideoInfoPrepared(String data) {
        mArrayVideoHistorys.clear();
        String html = Utility.getSafeString(data);
        String title = find(html, "<meta property=\"og:title\" content=\"([^\"]*)\"");
        // Falls back to the <title> element when og:title is absent or empty.
        if (title.isEmpty()) {
            title = find(html, "<title>([^<]*)</title>");
        }
        String thumb = find(html, "<meta property=\"og:image\" content=\"([^\"]*)\"");
        // The LinkedHashSet drops an address found by more than one pattern and keeps the order in
        // which addresses were first found.
        LinkedHashSet<String> urls = new LinkedHashSet<>();
        String[] patterns = {"\"contentUrl\"\\s*:\\s*\"([^\"]+)\"",
                "<meta property=\"og:video(?::url|:secure_url)?\" content=\"([^\"]+)\"",
                "<(?:video|source)[^>]+src=\"([^\"]+)\""};
        for (String regex : patterns) {
            Matcher matcher = Pattern.compile(regex).matcher(html);
            while (matcher.find()) {
                // Unescapes slashes and ampersands before the checks, so an escaped and a plain
                // form of one address count once.
                String url = matcher.group(1).replace("\\/", "/").replace("&amp;", "&");
                // Only absolute http(s) addresses containing ".mp4" are kept, so relative src
                // values are dropped.
                if (url.startsWith("http") && url.contains(".mp4")) {
                    urls.add(url);
                }
            }
        }
        for (String url : urls) {
            VideoHistoryModel model = new VideoHistoryModel();
            model.video_url = url;
            // For example ".../clip_480p.mp4" gives "480p". Without that pattern the quality is
            // empty.
            Matcher quality = Pattern.compile("_(\\d+p)\\.mp4").matcher(url);
            model.video_quality = quality.find() ? quality.group(1) : "";
            model.title = title;
            model.thumb_url = thumb;
            model.media_type = "mp4";
            // The referer is the site root with a trailing slash, not the video page.
            model.referer = getHomeUrl() + "/";
            mArrayVideoHistorys.add(model);
        }
        // FetchMimdb and FetchPin log the same event names.
        FirebaseUtils.logEvent(mArrayVideoHistorys.size() > 0 ? "VIDEO_DETECT_OK" : "VIDEO_DETECT_FAIL");
        return mArrayVideoHistorys;
    }
}
