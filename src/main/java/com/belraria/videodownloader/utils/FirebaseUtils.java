/*
 * Thin overloads over FirebaseAnalytics.logEvent: the parameter bundle is null unless one is
 * given, and the form without a Context uses MyApplication's context.
 */
package com.belraria.videodownloader.utils;

import android.content.Context;
import android.os.Bundle;

import com.belraria.videodownloader.MyApplication;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Usage events, sent to Firebase Analytics.
 */
public class FirebaseUtils {

    public static void logEvent(Context ctx, String name) {
        logEvent(ctx, name, null);
    }

    public static void logEvent(Context ctx, String name, Bundle bundle) {
        FirebaseAnalytics.getInstance(ctx).logEvent(name, bundle);
    }

    public static void logEvent(String name) {
        logEvent(MyApplication.getContext(), name, null);
    }
}
