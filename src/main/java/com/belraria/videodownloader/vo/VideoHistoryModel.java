package com.belraria.videodownloader.vo;

import com.belraria.videodownloader.utils.Utility;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One found or downloaded media item, kept in td_video_history (DbHelper adds its media_tags
 * column). local_file_path holds the saved files separated by commas (one per media of a
 * multi-media post).
 */
@Table(name = "td_video_history")
public class VideoHistoryModel implements Serializable {

    @Column(name = "history_id", isId = true, autoGen = false)
    public String history_id;
    @Column(name = "download_id")
    public int download_id;
    @Column(name = "notify_id")
    public int notify_id;
    @Column(name = "video_url")
    public String video_url;
    @Column(name = "origin_url")
    public String origin_url;
    @Column(name = "local_file_path")
    public String local_file_path;
    @Column(name = "thumb_url")
    public String thumb_url;
    @Column(name = "user_profile_url")
    public String user_profile_url;
    @Column(name = "title")
    public String title;
    @Column(name = "media_type")
    public String media_type;
    @Column(name = "video_quality")
    public String video_quality;
    @Column(name = "size")
    public long size;
    /** Play time in seconds. */
    @Column(name = "time")
    public long time;
    @Column(name = "referer")
    public String referer;
    @Column(name = "cookie")
    public String cookie;
    @Column(name = "is_download_finished")
    public int is_download_finished;
    @Column(name = "is_private")
    public int is_private;
    @Column(name = "is_multiply_media")
    public boolean is_multiply_media;
    @Column(name = "stories_item_pk")
    public String stories_item_pk = "";
    @Column(name = "create_time")
    public long create_time;

    /** Selection state in the resolution list; not stored. */
    public boolean is_checked;

    public String getTitle() {
        return Utility.getSafeString(title);
    }

    /**
     * The quality as "<lines>p": "720p" stays, "720" and "1280x720" (the smaller side) become
     * "720p"; anything else is returned as it is.
     */
    public String getVideoQuality() {
        String quality = Utility.getSafeString(video_quality).trim();
        Matcher matcher = Pattern.compile("(\\d+)\\s*[xX*]\\s*(\\d+)").matcher(quality);
        if (matcher.find()) {
            return Math.min(Utility.getSafeInt32(matcher.group(1)), Utility.getSafeInt32(matcher.group(2))) + "p";
        }
        if (quality.matches("\\d+[pP]?")) {
            return quality.replaceAll("[pP]", "") + "p";
        }
        return quality;
    }

    /** The label of a row in the resolution list: the quality, else the media type. */
    public String getVideoResolute() {
        String quality = getVideoQuality();
        if (!Utility.isNullOrEmpty(quality)) {
            return quality;
        }
        return Utility.getSafeString(media_type).toUpperCase(Locale.ENGLISH);
    }

    /** "12.34MB", or "" while the size is unknown. */
    public String getMbSizeDesc() {
        if (size <= 0) {
            return "";
        }
        return String.format(Locale.ENGLISH, "%.2fMB", size / 1024.0 / 1024.0);
    }

    /** "mm:ss" (or "h:mm:ss"), or "" without a time. */
    public String getVideoTime() {
        if (time <= 0) {
            return "";
        }
        long hours = time / 3600;
        long minutes = (time % 3600) / 60;
        long seconds = time % 60;
        if (hours > 0) {
            return String.format(Locale.ENGLISH, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.ENGLISH, "%02d:%02d", minutes, seconds);
    }

    /** The index-th saved file, or "" when there is none. */
    public String getLocalUrlByIndex(int index) {
        String[] paths = Utility.getSafeString(local_file_path).split("[,]");
        if (index < 0 || index >= paths.length) {
            return "";
        }
        return paths[index];
    }

    public boolean isInstgramUrl() {
        return Utility.isInsUrl(origin_url) || Utility.isInsUrl(video_url);
    }

    public boolean isFbUrl() {
        return Utility.isFacebookUrl(origin_url);
    }

    /** Highest quality first. */
    public static class VideoHistorySortByQuality implements Comparator<VideoHistoryModel> {
        @Override
        public int compare(VideoHistoryModel first, VideoHistoryModel second) {
            return Integer.compare(lines(second), lines(first));
        }

        private static int lines(VideoHistoryModel model) {
            return Utility.getSafeInt32(model.getVideoQuality().replace("p", ""));
        }
    }
}
