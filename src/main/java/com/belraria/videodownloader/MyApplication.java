/*
 * Initializes app-wide services at process start and tracks activities through lifecycle
 * callbacks. onCreate stores the application context for getContext and sets up xUtils, the
 * database and the file downloader. It then registers callbacks that keep GlobalSetting's current
 * activity, previous activity and background flag in step with the activities. A count of started
 * activities decides when the app counts as being in the background.
 */
package com.belraria.videodownloader;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.belraria.videodownloader.utils.DbHelper;
import com.belraria.videodownloader.utils.GlobalSetting;
import com.liulishuo.filedownloader.FileDownloader;

import org.xutils.x;

/**
 * Sets up xUtils, the database and the downloader, and keeps GlobalSetting's current activity and
 * background flag up to date.
 */
public class MyApplication extends Application {
    /**
     * Set in onCreate. getContext returns null if it is called before then.
     */
    private static Context sContext;
    /**
     * The number of activities between onStart and onStop. Zero or below means no activity is
     * started.
     */
    private int mStartedCount = 0;

    public static Context getContext() {
        return sContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
        x.Ext.init(this);
        DbHelper.initDb();
        FileDownloader.setup(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // The activity that was current becomes the previous one before the new activity
                // takes its place.
                GlobalSetting.activityLastest = GlobalSetting.activityCurrent;
                GlobalSetting.activityCurrent = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                mStartedCount++;
                GlobalSetting.isAppEnterBackground = false;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // This runs only when a different activity resumes. For example, when B finishes
                // and A resumes, A becomes current again and B becomes the previous one. Resuming
                // the activity that is already current changes nothing.
                if (GlobalSetting.activityCurrent != activity) {
                    GlobalSetting.activityLastest = GlobalSetting.activityCurrent;
                    GlobalSetting.activityCurrent = activity;
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                mStartedCount--;
                // Worked trace: A starts (count 1), B starts (2), A stops (1), B stops (0), and
                // only then is the background flag set. The <= test also sets it if the count goes
                // below zero.
                if (mStartedCount <= 0) {
                    GlobalSetting.isAppEnterBackground = true;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // If the destroyed activity is current, the previous activity takes its place. If
                // it is the previous activity, that reference is cleared.
                if (GlobalSetting.activityCurrent == activity) {
                    GlobalSetting.activityCurrent = GlobalSetting.activityLastest;
                }
                if (GlobalSetting.activityLastest == activity) {
                    GlobalSetting.activityLastest = null;
                }
            }
        });
    }
}
