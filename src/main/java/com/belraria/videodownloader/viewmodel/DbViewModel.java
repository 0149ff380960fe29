package com.belraria.videodownloader.viewmodel;

import com.belraria.videodownloader.utils.DbHelper;
import com.belraria.videodownloader.utils.Utility;
import com.belraria.videodownloader.vo.BookmarkModel;
import com.belraria.videodownloader.vo.BrowseHistory;
import com.belraria.videodownloader.vo.SystemParamModel;
import com.belraria.videodownloader.vo.VideoHistoryModel;

import org.xutils.common.util.KeyValue;
import org.xutils.db.Selector;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The app's reads and writes of DbHelper.db: named parameters, bookmarks, browse history and the
 * video (download) history. Errors are printed; reads then give an empty result.
 */
public class DbViewModel {

    /** The last URL offered for a check, so the same copied link is not offered twice. */
    public static final String PN_AUTO_CHECKED_LAST_URL = "auto_checked_last_url";

    private static DbViewModel sInstance;

    public static synchronized DbViewModel sharedInstance() {
        if (sInstance == null) {
            sInstance = new DbViewModel();
        }
        return sInstance;
    }

    public void updateSystemParam(String name, String value) {
        try {
            SystemParamModel param = DbHelper.db.selector(SystemParamModel.class).where("name", "=", name).findFirst();
            if (param == null) {
                param = new SystemParamModel();
                param.name = name;
            }
            param.value = value;
            DbHelper.db.saveOrUpdate(param);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /** The value stored under name, or "". */
    public String getParamValue(String name) {
        try {
            SystemParamModel param = DbHelper.db.selector(SystemParamModel.class).where("name", "=", name).findFirst();
            return param == null ? "" : Utility.getSafeString(param.value);
        } catch (DbException e) {
            e.printStackTrace();
            return "";
        }
    }

    public void addBookmark(BookmarkModel bookmark) {
        if (Utility.isNullOrEmpty(bookmark.bookmark_id)) {
            bookmark.bookmark_id = UUID.randomUUID().toString();
        }
        if (bookmark.create_time == 0) {
            bookmark.create_time = System.currentTimeMillis();
        }
        save(bookmark);
    }

    public void updateBookmark(BookmarkModel bookmark) {
        save(bookmark);
    }

    public void deleteBookmark(String bookmarkId) {
        try {
            DbHelper.db.deleteById(BookmarkModel.class, bookmarkId);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /** Records a visit: a new page gets a row, a revisited one its new title and time. */
    public void updateBrowseHistory(String name, String url, String icon) {
        if (Utility.isNullOrEmpty(url)) {
            return;
        }
        try {
            BrowseHistory history = DbHelper.db.findById(BrowseHistory.class, url);
            if (history == null) {
                history = new BrowseHistory();
                history.url = url;
            }
            if (!Utility.isNullOrEmpty(name)) {
                history.name = name;
            }
            if (!Utility.isNullOrEmpty(icon)) {
                history.icon = icon;
            }
            history.time = System.currentTimeMillis();
            DbHelper.db.saveOrUpdate(history);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void deleteBrowseHistory(String url) {
        try {
            DbHelper.db.deleteById(BrowseHistory.class, url);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /** Stores a new download (given an id if it has none) or the new state of a stored one. */
    public void saveVideoHistory(VideoHistoryModel model) {
        if (Utility.isNullOrEmpty(model.history_id)) {
            model.history_id = UUID.randomUUID().toString();
        }
        if (model.create_time == 0) {
            model.create_time = System.currentTimeMillis();
        }
        save(model);
    }

    public void delVideoHistory(String historyId) {
        try {
            DbHelper.db.deleteById(VideoHistoryModel.class, historyId);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /** isPrivate 1 moves the download to the private folder, 0 back to the list. */
    public void moveToPrivate(String historyId, int isPrivate) {
        updateVideoColumn(historyId, "is_private", isPrivate);
    }

    public void updateVideoTitle(String historyId, String title) {
        updateVideoColumn(historyId, "title", title);
    }

    public void updateVideoTime(String historyId, long time) {
        updateVideoColumn(historyId, "time", time);
    }

    /** The comma-separated files of the download, or "". */
    public String queryLocalVideoPath(String historyId) {
        try {
            VideoHistoryModel model = DbHelper.db.findById(VideoHistoryModel.class, historyId);
            return model == null ? "" : Utility.getSafeString(model.local_file_path);
        } catch (DbException e) {
            e.printStackTrace();
            return "";
        }
    }

    /** Whether a download of the page url is stored. */
    public boolean hasBeenDownloaded(String url) {
        return hasBeenDownloaded(url, false);
    }

    /**
     * Whether a download of the page url is stored; with isCheckEmbed, a download under the
     * url's embed form (Utility.getEmbedUrl, as link checks store Instagram posts) counts too.
     */
    public boolean hasBeenDownloaded(String url, boolean isCheckEmbed) {
        if (Utility.isNullOrEmpty(url)) {
            return false;
        }
        WhereBuilder where = WhereBuilder.b("origin_url", "=", url);
        if (isCheckEmbed) {
            where.or("origin_url", "=", Utility.getEmbedUrl(url));
        }
        return count(where) > 0;
    }

    /** Whether a download is still running (not finished). */
    public boolean hasExistDownloadingHistory() {
        return count(WhereBuilder.b("is_download_finished", "=", 0)) > 0;
    }

    /**
     * Downloads, newest first, of the private folder (isPrivate 1) or the list (0); finished 0
     * gives the running ones, 1 the finished ones, -1 both.
     */
    public List<VideoHistoryModel> getVideoHistoryList(int isPrivate, int finished) {
        try {
            Selector<VideoHistoryModel> selector = DbHelper.db.selector(VideoHistoryModel.class).where("is_private", "=", isPrivate);
            if (finished != -1) {
                selector.and("is_download_finished", "=", finished);
            }
            List<VideoHistoryModel> list = selector.orderBy("create_time", true).findAll();
            if (list != null) {
                return list;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    private long count(WhereBuilder where) {
        try {
            return DbHelper.db.selector(VideoHistoryModel.class).where(where).count();
        } catch (DbException e) {
            e.printStackTrace();
            return 0;
        }
    }

    private void updateVideoColumn(String historyId, String column, Object value) {
        try {
            DbHelper.db.update(VideoHistoryModel.class, WhereBuilder.b("history_id", "=", historyId), new KeyValue(column, value));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private void save(Object entity) {
        try {
            DbHelper.db.saveOrUpdate(entity);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
