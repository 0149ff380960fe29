package com.belraria.videodownloader;

import com.belraria.videodownloader.utils.DbHelper;

import org.xutils.x;

import java.io.IOException;

/**
 * The application of every test (robolectric.properties). xUtils keeps the first test's
 * Application (x.Ext.init sets it once) and its open database, so rows would carry over from
 * test to test: each test starts on an empty database.
 */
public class TestApplication extends MyApplication {
    @Override
    public void onCreate() {
        if (DbHelper.db != null) {
            try {
                DbHelper.db.close();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            x.app().deleteDatabase("base");
        }
        super.onCreate();
    }
}
