/*
 * Tests that write through DbViewModel and read back through DbViewModel or DbHelper, covering the
 * video download history, system parameters, bookmarks, browse history and resolve failures. All
 * of them use the shared DbViewModel instance. Each test counts rows from zero, so it relies on
 * the database being empty when that test starts. download() builds the history row that most of
 * the history tests store.
 */
package com.belraria.videodownloader.viewmodel;

import com.belraria.videodownloader.MainScreen;
import com.belraria.videodownloader.NewMainActivity;
import com.belraria.videodownloader.R;
import com.belraria.videodownloader.utils.DbHelper;
import com.belraria.videodownloader.vo.BookmarkModel;
import com.belraria.videodownloader.vo.BrowseHistory;
import com.belraria.videodownloader.vo.ResolveFailModel;
import com.belraria.videodownloader.vo.VideoHistoryModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Round trips through the database that MyApplication opens with DbHelper.initDb.
 */
@RunWith(RobolectricTestRunner.class)
public class DbViewModelTest {
    /**
     * The shared instance is the same object that the app's own screens use.
     */
    private final DbViewModel dbViewModel = DbViewModel.sharedInstance();

    /**
     * Builds an unfinished multi-media download. local_file_path holds two paths joined by a
     * comma, and getLocalUrlByIndex(1) later returns the second one.
     */
    private static VideoHistoryModel download(String originUrl) {
        VideoHistoryModel model = new VideoHistoryModel();
        model.origin_url = originUrl;
        model.video_url = "https://cdn.example.com/v.mp4";
        model.local_file_path = "/sdcard/Download/a.jpg,/sdcard/Download/b.jpg";
        model.media_type = "jpg";
        model.is_multiply_media = true;
        return model;
    }

    @Test
    public void videoHistoryFollowsItsDownloadFromRunningToFinishedAndPrivate() {
        VideoHistoryModel model = download("https://site.example.com/watch/1");
        dbViewModel.saveVideoHistory(model);
        // The first argument matches the flag set by moveToPrivate (0 public, 1 private). The
        // second is the finished flag, where -1 accepts either value. An unfinished public row
        // therefore appears under (0, 0) but not under (0, 1).
        assertEquals(1, dbViewModel.getVideoHistoryList(0, 0).size());
        assertTrue(dbViewModel.getVideoHistoryList(0, 1).isEmpty());
        assertTrue(dbViewModel.hasExistDownloadingHistory());

        // The second save of the same model updates the existing row. Afterwards no unfinished row
        // remains and exactly one finished row exists.
        model.is_download_finished = 1;
        dbViewModel.saveVideoHistory(model);
        dbViewModel.updateVideoTitle(model.history_id, "renamed");
        dbViewModel.updateVideoTime(model.history_id, 125);
        assertFalse(dbViewModel.hasExistDownloadingHistory());
        List<VideoHistoryModel> finished = dbViewModel.getVideoHistoryList(0, 1);
        assertEquals(1, finished.size());
        VideoHistoryModel stored = finished.get(0);
        assertEquals("renamed", stored.title);
        // 125 seconds is shown as 2 minutes and 5 seconds, "02:05".
        assertEquals("02:05", stored.getVideoTime());
        assertTrue(stored.is_multiply_media);
        assertEquals("/sdcard/Download/b.jpg", stored.getLocalUrlByIndex(1));
        // The stored path string comes back whole, still comma-joined.
        assertEquals(model.local_file_path, dbViewModel.queryLocalVideoPath(model.history_id));

        dbViewModel.moveToPrivate(model.history_id, 1);
        assertTrue(dbViewModel.getVideoHistoryList(0, -1).isEmpty());
        assertEquals(1, dbViewModel.getVideoHistoryList(1, -1).size());
        dbViewModel.moveToPrivate(model.history_id, 0);
        assertEquals(1, dbViewModel.getVideoHistoryList(0, -1).size());

        dbViewModel.delVideoHistory(model.history_id);
        assertTrue(dbViewModel.getVideoHistoryList(0, -1).isEmpty());
        // An id with no row gives an empty string, not null.
        assertEquals("", dbViewModel.queryLocalVideoPath(model.history_id));
    }

    @Test
    public void aLinkCheckOfADownloadedPostSaysSoAndStopsThere() {
        NewMainActivity main = MainScreen.open();
        // A link check stores an Instagram post under its embed page.
        dbViewModel.saveVideoHistory(download("https://www.instagram.com/p/Cabc123/embed/captioned/"));

        // The page URL with a query string is still matched against the stored embed form.
        // checkUrl returns false, shows the already-downloaded toast and does not record the URL
        // as the last one checked.
        assertFalse(main.checkUrl("https://www.instagram.com/p/Cabc123/?igsh=x", true, true, 0));
        assertEquals(main.getString(R.string.video_has_downloaded), ShadowToast.getTextOfLatestToast());
        assertEquals("", dbViewModel.getParamValue(DbViewModel.PN_AUTO_CHECKED_LAST_URL));
    }

    @Test
    public void alreadyDownloadedMatchesThePageAndWithTheFlagItsEmbedForm() {
        dbViewModel.saveVideoHistory(download("https://www.instagram.com/p/Cabc123/embed/captioned/"));
        dbViewModel.saveVideoHistory(download("https://site.example.com/it's/1"));

        // Without the flag, only the exact stored origin matches, so the plain page URL misses the
        // stored embed URL. A URL containing a quote mark is still found, and an empty URL never
        // matches, even with the flag.
        assertFalse(dbViewModel.hasBeenDownloaded("https://www.instagram.com/p/Cabc123/"));
        assertFalse(dbViewModel.hasBeenDownloaded("https://www.instagram.com/p/Other/", true));
        assertTrue(dbViewModel.hasBeenDownloaded("https://site.example.com/it's/1"));
        assertFalse(dbViewModel.hasBeenDownloaded("", true));
    }

    @Test
    public void parametersKeepOneValuePerName() {
        // A name that has never been set reads as "", not null.
        assertEquals("", dbViewModel.getParamValue(DbViewModel.PN_AUTO_CHECKED_LAST_URL));
        dbViewModel.updateSystemParam(DbViewModel.PN_AUTO_CHECKED_LAST_URL, "https://a.example.com/1");
        dbViewModel.updateSystemParam(DbViewModel.PN_AUTO_CHECKED_LAST_URL, "https://a.example.com/2");
        // A value containing quotes and SQL text is stored and read back unchanged, and the
        // parameter table keeps working.
        dbViewModel.updateSystemParam("other", "x'; drop table td_system_param; --");
        assertEquals("https://a.example.com/2", dbViewModel.getParamValue(DbViewModel.PN_AUTO_CHECKED_LAST_URL));
        assertEquals("x'; drop table td_system_param; --", dbViewModel.getParamValue("other"));
    }

    @Test
    public void bookmarksAreAddedEditedAndDeleted() {
        BookmarkModel bookmark = new BookmarkModel();
        bookmark.name = "Site";
        bookmark.url = "https://site.example.com/";
        dbViewModel.addBookmark(bookmark);
        bookmark.name = "Edited";
        // The update rewrites the same row, so there is still one row and it carries the new name.
        dbViewModel.updateBookmark(bookmark);

        List<?> list = DbHelper.getList(BookmarkModel.class, "create_time", true);
        assertEquals(1, list.size());
        assertEquals("Edited", ((BookmarkModel) list.get(0)).name);
        dbViewModel.deleteBookmark(bookmark.bookmark_id);
        assertTrue(DbHelper.getList(BookmarkModel.class, "create_time", true).isEmpty());
    }

    @Test
    public void aRevisitedPageKeepsOneHistoryRowWithItsNewTitle() {
        // A revisit keeps one row per URL, and a non-empty title replaces the stored one ("First"
        // → "Second"). An empty title leaves the stored title as it is, and an empty URL adds no
        // row.
        dbViewModel.updateBrowseHistory("First", "https://site.example.com/a", "");
        dbViewModel.updateBrowseHistory("Second", "https://site.example.com/a", "");
        dbViewModel.updateBrowseHistory("", "https://site.example.com/a", "");
        dbViewModel.updateBrowseHistory("Blank", "", "");

        List<?> list = DbHelper.getList(BrowseHistory.class, "time", true);
        assertEquals(1, list.size());
        assertEquals("Second", ((BrowseHistory) list.get(0)).name);
        dbViewModel.deleteBrowseHistory("https://site.example.com/a");
        assertTrue(DbHelper.getList(BrowseHistory.class, "time", true).isEmpty());
    }

    @Test
    public void aResolveFailureKeepsTheUrlTypeAndVersion() {
        DataViewModel.sharedInstance().resolveFailUrl("https://site.example.com/x", 1, "1.0");
        // An empty URL is not recorded, so only the first failure is stored.
        DataViewModel.sharedInstance().resolveFailUrl("", 1, "1.0");

        List<?> list = DbHelper.getList(ResolveFailModel.class, "time", true);
        assertEquals(1, list.size());
        ResolveFailModel fail = (ResolveFailModel) list.get(0);
        assertEquals("https://site.example.com/x", fail.url);
        assertEquals(1, fail.type);
        assertEquals("1.0", fail.version);
    }
}
