package com.belraria.videodownloader.vo;

import java.io.Serializable;

/**
 * The "params" extra of a notification's intent: what to do and its object (a URL for a link
 * check, a VideoHistoryModel for ACTION_PLAY_VIDEO).
 */
public class NotificationModel implements Serializable {

    public static final String ACTION_NAV_DOWNLOAD = "nav_download";
    public static final String ACTION_PLAY_VIDEO = "play_video";

    public String action;
    public Object objParam;
}
