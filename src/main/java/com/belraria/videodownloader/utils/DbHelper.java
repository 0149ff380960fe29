/*
 * Opens the app's "base" database through xUtils, keeps it in a static DbManager, and reads every
 * row of a table in a chosen order. initDb must run before getList, because db stays null until
 * initDb assigns it. Each setup step is guarded by a boolean flag in the "db_init" preferences and
 * is flagged done once its statements have run. Database errors are printed and not rethrown, so a
 * step is flagged done even if its statements failed.
 */
package com.belraria.videodownloader.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.belraria.videodownloader.MyApplication;
import com.belraria.videodownloader.vo.BookmarkModel;
import com.belraria.videodownloader.vo.BrowseHistory;
import com.belraria.videodownloader.vo.ResolveFailModel;
import com.belraria.videodownloader.vo.SystemParamModel;
import com.belraria.videodownloader.vo.VideoHistoryModel;

import org.xutils.DbManager;
import org.xutils.db.Selector;
import org.xutils.ex.DbException;
import org.xutils.x;

import java.util.List;

public class DbHelper {

    /**
     * Shared by every caller; stays null if initDb has not run or if x.getDb threw.
     */
    public static DbManager db;

    /**
     * Loads all rows mapped to cla, sorted by the column named orderby, descending when isDesc is
     * true; returns null if the query throws a DbException.
     */
    public static List<?> getList(Class<?> cla,String orderby,boolean isDesc) {
        List<?> list = null;
        try {
            Selector<?> selector = db.selector(cla);
            selector.orderBy(orderby,isDesc);
            list = selector.findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Each step key marks a one-time step stored in the "db_init" preferences, so steps run once per
     * install and in order; a fresh install runs them all.
     */
    public static void initDb() {
        DbManager.DaoConfig config = new DbManager.DaoConfig();
        config.setDbName("base");
        try {
            // If this fails, db stays null and later calls on it throw NullPointerException, which
            // the DbException handlers here do not catch.
            db = x.getDb(config);
        } catch (DbException e) {
            e.printStackTrace();
        }
        String stepKey = "202009041011";
        if (!isInited(stepKey)) {
            // Stores one SystemParamModel built by its no-argument constructor.
            save(new SystemParamModel());
            // Save and delete a placeholder row so the table gets created
            VideoHistoryModel tmpData = new VideoHistoryModel();
            tmpData.history_id = "1111";
            save(tmpData);
            try {
                db.delete(tmpData);
            } catch (DbException e) {
                e.printStackTrace();
            }
            BookmarkModel tmpBookmark = new BookmarkModel();
            tmpBookmark.bookmark_id = "1111";
            save(tmpBookmark);
            try {
                db.delete(tmpBookmark);
            } catch (DbException e) {
                e.printStackTrace();
            }
            setInited(stepKey);
        }
        stepKey = "202010210101";
        if (!isInited(stepKey)) {
            ResolveFailModel tmpFail = new ResolveFailModel();
            tmpFail.fail_id = "111";
            save(tmpFail);
            try {
                db.delete(tmpFail);
            } catch (DbException e) {
                e.printStackTrace();
            }
            try {
                // Runs after the ResolveFailModel row is saved and deleted; if the ALTER fails,
                // for example because the column already exists, the error is printed and the step
                // is still flagged.
                db.execNonQuery("alter table td_video_history"+
                        " add column media_tags text");
            } catch (DbException e) {
                e.printStackTrace();
            }
            setInited(stepKey);
        }

        stepKey = "20210914";
        if (!isInited(stepKey)) {
            BrowseHistory tmpHistory = new BrowseHistory();
            tmpHistory.url = "1111";
            save(tmpHistory);
            try {
                db.delete(tmpHistory);
            } catch (DbException e) {
                e.printStackTrace();
            }
            setInited(stepKey);
        }
    }

    /**
     * Unknown keys read as false, so on a fresh install every step runs.
     */
    private static boolean isInited(String stepKey) {
        SharedPreferences sharedPreferences = MyApplication.getContext().getSharedPreferences("db_init", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(stepKey, false);
    }

    /**
     * Any DbException from the insert is printed and dropped, so callers cannot tell whether the
     * row was written.
     */
    private static void save(Object obj) {
        try {
            db.save(obj);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private static void setInited(String stepKey) {
        SharedPreferences sharedPreferences = MyApplication.getContext().getSharedPreferences("db_init", Context.MODE_PRIVATE);
        // commit writes synchronously, so the flag is on disk before initDb moves to the next
        // step; its boolean result is ignored.
        sharedPreferences.edit().putBoolean(stepKey, true).commit();
    }
}
