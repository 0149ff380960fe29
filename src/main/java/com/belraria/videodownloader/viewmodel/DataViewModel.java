package com.belraria.videodownloader.viewmodel;

import com.belraria.videodownloader.MyApplication;
import com.belraria.videodownloader.utils.DbHelper;
import com.belraria.videodownloader.utils.Utility;
import com.belraria.videodownloader.vo.ResolveFailModel;

import org.xutils.ex.DbException;

import java.util.UUID;

/**
 * Keeps the URLs whose media could not be resolved, with the failure type and the app version.
 */
public class DataViewModel {

    private static DataViewModel sInstance;

    public static synchronized DataViewModel sharedInstance() {
        if (sInstance == null) {
            sInstance = new DataViewModel();
        }
        return sInstance;
    }

    /** Stores a ResolveFailModel row for url; empty urls are ignored. */
    public void resolveFailUrl(String url, int type, String version) {
        if (Utility.isNullOrEmpty(url)) {
            return;
        }
        ResolveFailModel model = new ResolveFailModel();
        model.fail_id = UUID.randomUUID().toString();
        model.url = url;
        model.type = type;
        model.version = version;
        model.time = System.currentTimeMillis();
        try {
            DbHelper.db.save(model);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /** resolveFailUrl with this app's version, off the UI thread. */
    public void threadResolveFailUrl(String url, int type) {
        String version = Utility.getAppVersion(MyApplication.getContext());
        new Thread(() -> resolveFailUrl(url, type, version)).start();
    }
}
