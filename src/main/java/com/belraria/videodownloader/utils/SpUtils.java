/*
 * Static accessors over one private preferences file; some take a Context, others use
 * MyApplication's context. Writes use apply, so the file is updated in the background while reads
 * in this process see the new value at once.
 */
package com.belraria.videodownloader.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.belraria.videodownloader.MyApplication;

/**
 * Settings kept in SharedPreferences. The default search engine is stored as "name-url"; until
 * one is chosen it is the first engine of assets/search.json.
 */
public class SpUtils {

    private static final String SP_NAME = "settings";
    private static final String KEY_DEFAULT_SEARCH = "default_search";
    private static final String KEY_SYNC_GALLERY = "sync_gallery";
    private static final String KEY_MONITOR_CLIPBOARD = "monitor_clipboard";
    private static final String KEY_FIRST_LAUNCH = "first_launch";
    private static final String KEY_FIRST_LOAD_FINISHED = "first_load_finished";
    private static final String DEFAULT_SEARCH = "Google-https://www.google.com/search?q=";

    private static SharedPreferences getSp(Context ctx) {
        return ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void setDefaultSearchUrl(Context ctx, String nameAndUrl) {
        getSp(ctx).edit().putString(KEY_DEFAULT_SEARCH, nameAndUrl).apply();
    }

    private static String getDefaultSearch(Context ctx) {
        return getSp(ctx).getString(KEY_DEFAULT_SEARCH, DEFAULT_SEARCH);
    }

    public static String getDefaultSearchName(Context ctx) {
        String search = getDefaultSearch(ctx);
        // The value is split at its first dash; DEFAULT_SEARCH gives the name "Google". A name
        // that itself contains a dash would be cut short.
        int index = search.indexOf("-");
        return index < 0 ? search : search.substring(0, index);
    }

    public static String getDefaultSearchUrl(Context ctx) {
        String search = getDefaultSearch(ctx);
        // With no dash, indexOf returns -1 and substring(0) returns the whole string as the URL.
        return search.substring(search.indexOf("-") + 1);
    }

    /**
     * Gallery sync and clipboard monitoring both read as true until a value is stored.
     */
    public static boolean getSyncGellery() {
        return getSp(MyApplication.getContext()).getBoolean(KEY_SYNC_GALLERY, true);
    }

    public static void setSyncGellery(boolean isSync) {
        getSp(MyApplication.getContext()).edit().putBoolean(KEY_SYNC_GALLERY, isSync).apply();
    }

    public static boolean getIsMonClipboard() {
        return getSp(MyApplication.getContext()).getBoolean(KEY_MONITOR_CLIPBOARD, true);
    }

    /**
     * Both first-time flags start true and are only ever set to false by their setters; nothing
     * here sets them back to true.
     */
    public static boolean isFirstLuanch(Context ctx) {
        return getSp(ctx).getBoolean(KEY_FIRST_LAUNCH, true);
    }

    public static void setNotFirstLuanch(Context ctx) {
        getSp(ctx).edit().putBoolean(KEY_FIRST_LAUNCH, false).apply();
    }

    public static boolean isFirstLoadFinishedPage(Context ctx) {
        return getSp(ctx).getBoolean(KEY_FIRST_LOAD_FINISHED, true);
    }

    public static void setIsFirstLoadFinished(Context ctx) {
        getSp(ctx).edit().putBoolean(KEY_FIRST_LOAD_FINISHED, false).apply();
    }
}
