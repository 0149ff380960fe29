/*
 * Holds process-wide state in mutable static fields that any class can read and overwrite, with no
 * synchronization. The cookie strings start empty, while token, pushExtraParamsModel and both
 * Activity references start null.
 */
package com.belraria.videodownloader.utils;

import android.app.Activity;

import com.belraria.videodownloader.vo.PushExtraParamsModel;

public class GlobalSetting {

    public static boolean isClipMonServiceRunning = false;
    public static boolean isAppEnterBackground;
    public static boolean isCanShowOpenAds = false;

    public static Activity activityCurrent;
    public static Activity activityLastest;

    public static String APPNAME="videodownload";

    public static String COOKIE_INS="";
    public static String COOKIE_FACEBOOK="";
    public static String token;
    public static PushExtraParamsModel pushExtraParamsModel;
}
