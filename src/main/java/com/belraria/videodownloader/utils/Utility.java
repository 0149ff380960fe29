/*
 * Converts loosely typed values without throwing, shows toasts, drives the clipboard and the soft
 * keyboard, converts between dp and px, creates the download and snapshot folders, and sorts links
 * by site. Each method that takes a link or words passes it through getSafeString first, so null
 * is treated as an empty string. isSupportUrl joins the isUrl shape test with IFetchFactory's type
 * lookup. getEmbedUrl turns a link into the page to load, and getSaveFileNameByUrl turns it into
 * the name to save under. Apart from the compiled INS_POST pattern, no method keeps state between
 * calls.
 */
package com.belraria.videodownloader.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.belraria.videodownloader.MyApplication;
import com.belraria.videodownloader.downloadutility.fetch.IFetchFactory;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Small helpers: null-safe conversions, toasts, clipboard, keyboard, sizes, folders and the URL
 * tests the fetch and check paths rest on.
 */
public class Utility {

    /**
     * Group 1 is the post kind and group 2 its code, each ending at the next '/', '?' or '#'; one
     * optional path segment may come before the kind. For example,
     * "instagram.com/someuser/reel/ABC?x=1" gives "reel" and "ABC".
     */
    private static final Pattern INS_POST = Pattern.compile("instagram\\.com/(?:[^/?#]+/)?(p|reel|reels|tv)/([^/?#]+)");

    public static String getSafeString(Object value) {
        return value == null ? "" : value.toString();
    }

    /**
     * A Number is narrowed with intValue, so 3.9 gives 3. Anything else goes through its trimmed
     * text: " 12 " gives 12, while "abc", "1.5" or null (read as "") give 0.
     */
    public static int getSafeInt32(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return Integer.parseInt(getSafeString(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Same rules as getSafeInt32, but at long width: "9000000000" parses here, while an int would
     * not hold it.
     */
    public static long getSafeLong(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return Long.parseLong(getSafeString(value).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static boolean isNullOrEmpty(CharSequence value) {
        return value == null || value.length() == 0;
    }

    public static void toastMakeError(Context ctx, String message) {
        Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
    }

    public static void toastMakeSuccess(Context ctx, String message) {
        Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
    }

    public static void toastMakeSystem(Context ctx, String message) {
        Toast.makeText(ctx, message, Toast.LENGTH_LONG).show();
    }

    public static void copyTextToClipboard(Context ctx, String text) {
        ClipboardManager clipboardManager = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static void showInput(Context ctx, View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hiddenInput(Context ctx, View view) {
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Adding 0.5 before the cast rounds positive results to the nearest pixel: 10dp at density
     * 2.75 is 27.5, which becomes 28.
     */
    public static int dip2px(Context ctx, float dip) {
        return (int) (dip * ctx.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Rounds the same way in reverse: 100px at density 2.75 is 36.36, which becomes 36.
     */
    public static int px2dip(Context ctx, float px) {
        return (int) (px / ctx.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The folder downloads are saved to: Download/<app name> on the shared storage. */
    public static String getDir() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), GlobalSetting.APPNAME);
        // Creates the folder and any missing parents on each call; its result is not checked, and
        // a folder that already exists is left as it is.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** The folder for page snapshots, in the app's cache. */
    public static String getSnapshotDir() {
        File dir = new File(MyApplication.getContext().getCacheDir(), "snapshot");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getAppVersion(Context ctx) {
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isInstallSomeApp(Context ctx, String packageName) {
        try {
            ctx.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The default engine's search for the words. */
    public static String getSearchUrl(Context ctx, String words) {
        try {
            // The words are URL-encoded as UTF-8, so "cat videos" is appended as "cat+videos", and
            // null words become "". UTF-8 is a charset every Java platform must support, so the
            // raw-words fallback is not reached in practice.
            return SpUtils.getDefaultSearchUrl(ctx) + URLEncoder.encode(getSafeString(words), "utf-8");
        } catch (UnsupportedEncodingException e) {
            return SpUtils.getDefaultSearchUrl(ctx) + words;
        }
    }

    public static boolean isUrl(String text) {
        // The trimmed text must match the pattern as a whole (matches, not find), so a sentence
        // that merely contains a link is rejected.
        return Patterns.WEB_URL.matcher(getSafeString(text).trim()).matches();
    }

    /** A link of a site that has its own fetcher. */
    public static boolean isSupportUrl(String url) {
        if (!isUrl(url)) {
            return false;
        }
        IFetchFactory.VIDEO_URL_TYPE type = IFetchFactory.getVideoUrlType(url);
        // YouTube links are classified but still excluded here, as are links of no known type.
        return type != IFetchFactory.VIDEO_URL_TYPE.UNKNOWN && type != IFetchFactory.VIDEO_URL_TYPE.YOUTUBE;
    }

    public static boolean isInsUrl(String url) {
        // A plain substring test: the host is not parsed.
        return getSafeString(url).contains("instagram.com");
    }

    public static boolean isInsEmbedUrl(String url) {
        return isInsUrl(url) && getSafeString(url).contains("/embed");
    }

    public static boolean isStoriesUrl(String url) {
        return getSafeString(url).contains("instagram.com/stories/");
    }

    public static boolean isFacebookUrl(String url) {
        String text = getSafeString(url);
        return text.contains("facebook.com") || text.contains("fb.watch") || text.contains("fb.com");
    }

    public static boolean isYoutubeUrl(String url) {
        String text = getSafeString(url);
        return text.contains("youtube.com") || text.contains("youtu.be");
    }

    /**
     * An Instagram post, reel or tv link becomes its embed page, which shows the media without a
     * login: ".../p/CODE/?x=1" gives "https://www.instagram.com/p/CODE/embed/captioned/". Other
     * links, and links already embedded, stay as they are.
     */
    public static String getEmbedUrl(String url) {
        String text = getSafeString(url);
        if (isInsEmbedUrl(text)) {
            return text;
        }
        Matcher matcher = INS_POST.matcher(text);
        if (!matcher.find()) {
            return text;
        }
        // "reels" links are mapped to the singular "reel" path; p, reel and tv links keep their
        // own kind.
        String kind = matcher.group(1).equals("reels") ? "reel" : matcher.group(1);
        return "https://www.instagram.com/" + kind + "/" + matcher.group(2) + "/embed/captioned/";
    }

    /** A file name from the link's last path part without its extension, else one from the time. */
    public static String getSaveFileNameByUrl(String url) {
        // getLastPathSegment is null for a link with no path, and getSafeString then gives "".
        String name = getSafeString(Uri.parse(getSafeString(url)).getLastPathSegment());
        int dot = name.lastIndexOf('.');
        // The dot must be past index 0, so a name like ".mp4" is kept whole, not emptied.
        // lastIndexOf strips only the last extension: "clip.v2.mp4" gives "clip.v2".
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        // Each character that file systems reject in names (backslash, / : * ? " < > |) becomes
        // '_', so "a:b" becomes "a_b".
        name = name.replaceAll("[\\\\/:*?\"<>|]", "_");
        if (isNullOrEmpty(name)) {
            // Reached when the link has no usable last segment, for example one that ends at its
            // host.
            name = "video_" + System.currentTimeMillis();
        }
        return name;
    }
}
