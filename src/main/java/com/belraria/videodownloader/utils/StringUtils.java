package com.belraria.videodownloader.utils;

import android.content.Context;

/**
 * String helpers: a string resource looked up by its name, and the empty test.
 */
public class StringUtils {

    /** The string resource called name, or the name itself when there is none. */
    public static String getRsString(Context ctx, String name) {
        int resId = ctx.getResources().getIdentifier(name, "string", ctx.getPackageName());
        return resId == 0 ? name : ctx.getResources().getString(resId);
    }

    public static boolean isEmpty(CharSequence value) {
        return value == null || value.length() == 0;
    }
}
