/*
 * Shared constants for the downloader: app package names, notification and message ids, error
 * codes, activity request codes, intent extra keys and broadcast action strings. Most are plain
 * literals. PACKAGE_NAME and every ACTION_ string built from it are computed when the class is
 * first loaded.
 */
package com.belraria.videodownloader.downloadutility;


import com.belraria.videodownloader.MyApplication;

public class Constant {

    public static final String PACKAGE_NAME_FACEBOOK = "com.facebook.katana";
    public static final String PACKAGE_NAME_INSTAGRAM = "com.instagram.android";

    /**
     * Read from MyApplication.getContext() during class initialization, so the application context
     * must be available before any member of this class is first touched.
     */
    public static final String PACKAGE_NAME = MyApplication.getContext().getPackageName();

    public static final int FOREGROUND_SERVER_ID = 265;

    public static final int NOTIFY_ID_CLIP_DATA = 257;
    public static final int NOTIFY_DOWNLOAD = 16;

    /**
     * Message codes for the download client. 0x103 is 259 and 0x105 is 261, so none of the five
     * values are equal.
     */
    public static final int USER_MSG_REFRESH_LIST = 1;
    public static final int USER_MSG_REG_CLIENT = 2;
    public static final int USER_MSG_QUICK_RESTORE_DOWNLOAD_STATUS = 22;
    public static final int USER_MSG_DOWNLOAD_VIDEO = 0x103;
    public static final int USER_MSG_DOWNLOAD_SUCCESS = 0x105;
    /**
     * NO_ERR is -1 so it cannot clash with RESOLVE_FAIL (0) or the 404-408 codes. TwFetch reports
     * RESOLVE_FAIL when no tweet id can be parsed.
     */
    public static final int ERROR_CODE_NO_ERR = -1;
    /**
     * The error codes take the values -1, 0 and 404 to 408, so a receiver can tell each case apart
     * with one int.
     */
    public static final int ERROR_CODE_RESOLVE_FAIL = 0;
    public static final int ERROR_CODE_NETWORK = 404;
    public static final int ERROR_CODE_PAGE_NOT_EXIST = 405;
    public static final int ERROR_CODE_PRIVATE_ACCOUNT = 406;
    public static final int ERROR_CODE_FB_PRIVATE_ACCOUNT = 407;
    public static final int ERROR_CODE_PRIVATE_PROFILE = 408;

    public static final String PACKAGE_NAME_INS = "com.instagram.video.downloader.story.saver.photo.downloader.videodownload.photodownload";

    public static final String TWITTER_KEY = "YOUR_TWITTER_KEY";
    public static final String TWITTER_SECRET = "YOUR_TWITTER_SECRET";

    public static final int QR_PREVIEW_BACK = 263;

    /**
     * Request codes, 0x100 (256), 0x1000 (4096) and 0x1001 (4097), which are distinct from each
     * other.
     */
    public static final int RQ_INS_LOGIN_SUCCESS = 0x100;
    public static final int RQ_PRIVATE_FOLDER = 0x1000;
    public static final int RQ_BOOKMARK = 0x1001;

    public static final String PARAM_URL = "url";
    public static final String PARAM_VIDEO_HISTORY = "VideoHistory";

    /**
     * Each action is its name with the package name appended directly, with no separator, so the
     * same action name from another package gives a different string.
     */
    public static final String ACTION_CLOSE_INDICATOR = "ACTION_CLOSE_INDICATOR" + PACKAGE_NAME;
    public static final String ACTION_DOWNLOAD_FINISHED = "ACTION_DOWNLOAD_FINISHED" + PACKAGE_NAME;
    public static final String ACTION_OPEN_WEB_URL = "ACTION_OPEN_WEB_URL" + PACKAGE_NAME;
    public static final String ACTION_REFRESH_HISTORY_LIST = "ACTION_REFRESH_HISTORY_LIST" + PACKAGE_NAME;
    public static final String ACTION_START_DOWNLOAD_ITEM = "ACTION_START_DOWNLOAD_ITEM" + PACKAGE_NAME;
    public static final String ACTION_CHANGED_SEARCH_ICON = "ACTION_CHANGED_SEARCH_ICON" + PACKAGE_NAME;
    public static final String ACTION_HOW_DOWNLOAD_DISMISS = "ACTION_HOW_DOWNLOAD_DISMISS" + PACKAGE_NAME;
    public static final String ACTION_FIRST_NATIVE_ADS_LOAD_SUCCESS = "ACTION_FIRST_NATIVE_ADS_LOAD_SUCCESS" + PACKAGE_NAME;
}
