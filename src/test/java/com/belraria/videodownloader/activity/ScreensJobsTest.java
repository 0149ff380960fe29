/*
 * Drives the bookmarks, browse history, settings, search-engine and how-to screens by clicking
 * their views. Before each test, setUp opens the main screen, lets its startup work run and
 * discards the activity it started. A test seeds rows through DbViewModel or DbHelper, builds the
 * screen under test from the intent the main screen started, and clicks rows and popup items. It
 * then checks the adapter and the stored rows together. The helpers reach the first row of
 * rv_data, the newest popup window and all stored rows of a class. The tests rely on
 * TestApplication giving each of them an empty database.
 */
package com.belraria.videodownloader.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belraria.videodownloader.MainScreen;
import com.belraria.videodownloader.NewMainActivity;
import com.belraria.videodownloader.R;
import com.belraria.videodownloader.utils.DbHelper;
import com.belraria.videodownloader.utils.SpUtils;
import com.belraria.videodownloader.viewmodel.DbViewModel;
import com.belraria.videodownloader.vo.BookmarkModel;
import com.belraria.videodownloader.vo.BrowseHistory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Bookmarks, history, settings, search engine and the how-to guide, driven through their views.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensJobsTest {
    /**
     * Replaced in every setUp, so no test sees another's tabs or started activities.
     */
    private NewMainActivity main;

    @Before
    public void setUp() {
        main = MainScreen.open();
        // Lets the main screen's posted startup work run, so the activity it starts is queued
        // before being cleared.
        idle();
        // The main screen's permission request is not this test's concern.
        shadowOf(main).clearNextStartedActivities();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The content of the menu popup that the last click opened. */
    private static View popup(int id) {
        // Reads the most recent popup window the application has shown, so call it right after the
        // click that opened the menu.
        View view = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        return view.findViewById(id);
    }

    private static List<?> stored(Class<?> cla) {
        // Bookmarks are ordered by create_time, and browse history by time.
        return DbHelper.getList(cla, cla == BookmarkModel.class ? "create_time" : "time", true);
    }

    private BookmarksActivity openBookmarks(String name, String url) {
        BookmarkModel bookmark = new BookmarkModel();
        bookmark.name = name;
        bookmark.url = url;
        // The bookmark is stored before the screen opens, so its list loads with the row already
        // present.
        DbViewModel.sharedInstance().addBookmark(bookmark);
        BookmarksActivity.navThis(main);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // The bookmarks screen is started for result with 4097, and its result is what opens the
        // tapped bookmark on the main screen.
        assertEquals(4097, started.requestCode);
        BookmarksActivity activity = Robolectric.buildActivity(BookmarksActivity.class, started.intent).setup().get();
        idle();
        return activity;
    }

    private static View row(Activity activity, int id) {
        // Only the first laid-out child is read, so callers idle first. An id of 0 returns the
        // whole row instead of one of its views.
        View row = ((androidx.recyclerview.widget.RecyclerView) activity.findViewById(R.id.rv_data)).getChildAt(0);
        return id == 0 ? row : row.findViewById(id);
    }

    @Test
    public void bookmarkIsEditedButNotWithAnEmptyName() {
        BookmarksActivity activity = openBookmarks("Example", "http://www.example.com/");
        row(activity, R.id.tv_more).performClick();
        popup(R.id.tv_edit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText et_tag = dialog.findViewById(R.id.et_tag);
        assertEquals("Example", et_tag.getText().toString());

        et_tag.setText("");
        dialog.findViewById(R.id.tv_confirm).performClick();
        // An empty name keeps the dialog open, shows the error_tag toast and leaves the stored
        // name unchanged.
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.error_tag), ShadowToast.getTextOfLatestToast());
        assertEquals("Example", ((BookmarkModel) stored(BookmarkModel.class).get(0)).name);

        et_tag.setText("Renamed");
        ((EditText) dialog.findViewById(R.id.et_url)).setText("http://www.example.org/");
        dialog.findViewById(R.id.tv_confirm).performClick();
        idle();
        assertFalse(dialog.isShowing());
        BookmarkModel saved = (BookmarkModel) stored(BookmarkModel.class).get(0);
        assertEquals("Renamed", saved.name);
        assertEquals("http://www.example.org/", saved.url);
        // A valid edit updates the stored row and also the text in the visible row.
        assertEquals("Renamed", ((TextView) row(activity, R.id.tv_name)).getText().toString());
    }

    @Test
    public void bookmarkIsDeleted() {
        BookmarksActivity activity = openBookmarks("Example", "http://www.example.com/");
        row(activity, R.id.tv_more).performClick();
        popup(R.id.tv_delete).performClick();
        idle();
        assertEquals(0, stored(BookmarkModel.class).size());
        // Deleting removes the row from both the database and the adapter.
        assertEquals(0, activity.mAdapter.getItemCount());
    }

    @Test
    public void tappedBookmarkOpensInANewBrowserTab() {
        BookmarksActivity activity = openBookmarks("Example", "http://www.example.com/");
        row(activity, 0).performClick();
        // Tapping a row finishes the screen and carries the bookmark in its result intent.
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        shadowOf(main).receiveResult(new Intent(main, BookmarksActivity.class), shadowOf(activity).getResultCode(), result);
        idle();
        // The result adds a second web tab beside the first, and that tab becomes current and
        // loads the bookmark.
        assertEquals(2, main.mArrayFragmentWebs.size());
        assertEquals("http://www.example.com/", shadowOf(main.mCurrentFragmentWeb.webview).getLastLoadedUrl());
    }

    @Test
    public void historyMenuActsAndClearEmptiesTheList() throws Exception {
        DbViewModel.sharedInstance().updateBrowseHistory("Old", "http://old.example.com/", "");
        DbViewModel.sharedInstance().updateBrowseHistory("New", "http://new.example.com/", "");
        // Both visits may fall in one millisecond; the old one is made older.
        BrowseHistory old = DbHelper.db.findById(BrowseHistory.class, "http://old.example.com/");
        // Moving the old visit back 1000 ms makes the newest-first order certain: New is row 0 and
        // Old is row 1.
        old.time -= 1000;
        DbHelper.db.saveOrUpdate(old);
        BrowseHistoryActivity.navThis(main);
        BrowseHistoryActivity activity = Robolectric.buildActivity(BrowseHistoryActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        assertEquals(2, activity.mAdapter.getItemCount());
        assertEquals("New", ((TextView) row(activity, R.id.tv_name)).getText().toString());

        row(activity, R.id.tv_more).performClick();
        popup(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the row's URL, not its name, on the clipboard.
        assertEquals("http://new.example.com/", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        row(activity, R.id.tv_more).performClick();
        popup(R.id.tv_delete).performClick();
        idle();
        // Deleting row 0 (New) leaves only Old, in the adapter and in storage.
        assertEquals(1, activity.mAdapter.getItemCount());
        assertEquals(1, stored(BrowseHistory.class).size());

        row(activity, R.id.tv_more).performClick();
        popup(R.id.tv_new_tab).performClick();
        idle();
        assertTrue(activity.isFinishing());
        // Open in new tab finishes the history screen and opens Old in a second tab of the main
        // screen.
        assertEquals(2, main.mArrayFragmentWebs.size());
        assertEquals("http://old.example.com/", shadowOf(main.mCurrentFragmentWeb.webview).getLastLoadedUrl());

        // Clear asks first, and only the yes button empties the adapter and the table.
        activity.tv_clear.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_yes).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(0, activity.mAdapter.getItemCount());
        assertEquals(0, stored(BrowseHistory.class).size());
    }

    @Test
    public void syncToGallerySwitchIsKept() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Syncing to the gallery is on by default.
        assertTrue(settings.switch_sync_gellery.isChecked());
        settings.switch_sync_gellery.performClick();
        // The click writes the new state to preferences at once, with no save step.
        assertFalse(SpUtils.getSyncGellery());

        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // A fresh settings screen reads the stored value back, so the switch stays off.
        assertFalse(settings.switch_sync_gellery.isChecked());
    }

    @Test
    public void choosingAnEngineChangesTheSearchUrl() {
        SearchOptionActivity options = Robolectric.buildActivity(SearchOptionActivity.class).setup().get();
        // The first engine is chosen by default.
        assertTrue(options.mArrayDatas.get(0).isChecked);
        // getView builds a row for position 1 outside the list, and its container's click handler
        // chooses that engine.
        options.mAdapterItem.getView(1, null, options.lv_data).findViewById(R.id.ll_container).performClick();
        idle();
        assertTrue(options.mArrayDatas.get(1).isChecked);
        assertFalse(options.mArrayDatas.get(0).isChecked);
        // The main screen's logo follows at once.
        assertEquals(R.mipmap.bing, shadowOf(main.img_search_logo.getDrawable()).getCreatedFromResId());

        main.et_url.setText("funny cats");
        // Enter submits the text as a search. The space is encoded as "+", so "funny cats" becomes
        // q=funny+cats on the chosen engine.
        main.et_url.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
        assertEquals("https://www.bing.com/search?q=funny+cats", shadowOf(main.mCurrentFragmentWeb.webview).getLastLoadedUrl());

        // Opened again, the screen marks the chosen engine.
        options = Robolectric.buildActivity(SearchOptionActivity.class).setup().get();
        // The choice is stored, so a new screen marks item 1 instead of item 0.
        assertTrue(options.mArrayDatas.get(1).isChecked);
    }

    @Test
    public void guidePagesThroughAndDoneContinuesToTheMainScreen() {
        Intent intent = new Intent(main, HowDownloadActivity.class).putExtra("isFirst", true);
        HowDownloadActivity guide = Robolectric.buildActivity(HowDownloadActivity.class, intent).setup().get();
        // Previous on the first page stays at 0. Two nexts then reach page 2, and one previous
        // returns to page 1.
        guide.tv_previous.performClick();
        assertEquals(0, guide.vp_pager.getCurrentItem());
        guide.tv_next.performClick();
        guide.tv_next.performClick();
        assertEquals(2, guide.vp_pager.getCurrentItem());
        guide.tv_previous.performClick();
        assertEquals(1, guide.vp_pager.getCurrentItem());
        guide.tv_done.performClick();
        assertTrue(guide.isFinishing());
        // With isFirst true, done starts the main screen as well as finishing the guide.
        assertEquals(NewMainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        // Opened from the downloads list, done only closes it.
        HowDownloadActivity.navThis(main, false);
        guide = Robolectric.buildActivity(HowDownloadActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        guide.tv_done.performClick();
        assertTrue(guide.isFinishing());
        assertNull(shadowOf(guide).getNextStartedActivity());
    }
}
