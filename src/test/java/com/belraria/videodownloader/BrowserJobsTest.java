/*
 * Drives NewMainActivity's browser screen under Robolectric through its real views and checks what
 * each user action leaves behind: URLs loaded in a tab's shadow WebView, the tab count label,
 * popup visibility, database rows and started intents. setUp empties the history and bookmark
 * tables, grants storage and opens the screen with the guide already closed, so each test starts
 * from one home tab. Clicks and key events post work on the paused main looper, so most steps end
 * with idle() before any assertion reads the result. The helpers that open the more menu or the
 * tab switcher assert that it is showing before they hand back its views.
 */
package com.belraria.videodownloader;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.belraria.videodownloader.activity.BookmarksActivity;
import com.belraria.videodownloader.activity.BrowseHistoryActivity;
import com.belraria.videodownloader.activity.SettingsActivity;
import com.belraria.videodownloader.fragment.WebFragment;
import com.belraria.videodownloader.utils.DbHelper;
import com.belraria.videodownloader.view.PopupBrowseTabs;
import com.belraria.videodownloader.view.PopupLikeBrowseHistory;
import com.belraria.videodownloader.viewmodel.DbViewModel;
import com.belraria.videodownloader.vo.BookmarkModel;
import com.belraria.videodownloader.vo.BrowseHistory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The browser screen's jobs, driven through NewMainActivity's own views: the URL bar, the
 * suggestions, the tab switcher, the more menu and the Back key.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserJobsTest {
    /**
     * The screen under test, built again by setUp for each test method.
     */
    private NewMainActivity activity;

    @Before
    public void setUp() throws Exception {
        // The database outlives one test's application, so each test starts from empty tables.
        DbHelper.db.delete(BrowseHistory.class);
        DbHelper.db.delete(BookmarkModel.class);
        // Both storage permissions are granted before the activity is built, since the screen
        // looks at them while it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The returned screen already has the how-to guide dismissed, so the first popup a test
        // meets is one it opened itself.
        activity = MainScreen.open();
        // Runs what the guide's close posted before a test takes its first step.
        idle();
    }

    private static void idle() {
        // Runs the tasks already due on the paused main looper; tasks delayed past the current
        // clock stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ShadowWebView web(WebFragment fragment) {
        // The shadow records loads, chrome client and go-back calls instead of rendering, and that
        // record is what the assertions read.
        return shadowOf(fragment.webview);
    }

    private void typeAndEnter(String text) {
        // The text is set and Enter is sent through dispatchKeyEvent, so the URL bar's own key
        // handling decides what to load.
        activity.et_url.setText(text);
        activity.et_url.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
    }

    /** Types a URL, then lets the page report its progress and title as the web engine does. */
    private void openPage(String text, String title) {
        typeAndEnter(text);
        WebFragment tab = activity.mCurrentFragmentWeb;
        // Robolectric's WebView fetches nothing and never reports back by itself, so the test
        // makes the progress and title calls a real engine would make.
        web(tab).getWebChromeClient().onProgressChanged(tab.webview, 50);
        // This title is the name the bookmark in moreMenuItems is expected to store.
        web(tab).getWebChromeClient().onReceivedTitle(tab.webview, title);
        idle();
    }

    private View moreItem(int id) {
        // Opens the more menu with the toolbar button; the isShowing check fails the test at once
        // if the click opened nothing.
        activity.img_more.performClick();
        assertTrue(activity.mPopupHomeMore.isShowing());
        return activity.mPopupHomeMore.mView.findViewById(id);
    }

    private PopupBrowseTabs openTabs() {
        // Opens the tab switcher from the tab count button, checked the same way as the more menu.
        activity.ll_tabs.performClick();
        assertTrue(activity.mPopupBrowseTabs.isShowing());
        return activity.mPopupBrowseTabs;
    }

    private View tabRow(PopupBrowseTabs popup, int position, int id) {
        // Builds a fresh row with no recycled view and no parent, so only the listeners that
        // getView sets on it respond to a click.
        return popup.mAdapterBrowse.getView(position, null, null).findViewById(id);
    }

    @Test
    public void typedUrlLoadsInCurrentTabAndWordsBecomeSearch() {
        WebFragment tab = activity.mCurrentFragmentWeb;
        assertEquals("1", activity.tv_tabs_count.getText().toString());

        typeAndEnter("example.com");
        assertEquals("http://www.example.com", web(tab).getLastLoadedUrl());
        // Once a page loads, the home shortcuts container is hidden.
        assertEquals(View.GONE, activity.ll_home_tag_container.getVisibility());

        typeAndEnter("www.example.org/video");
        assertEquals("http://www.example.org/video", web(tab).getLastLoadedUrl());

        typeAndEnter("funny cats");
        // The space in "funny cats" is sent as a plus sign in the q parameter.
        assertEquals("https://www.google.com/search?q=funny+cats", web(tab).getLastLoadedUrl());
        // None of the three loads opens a new tab.
        assertSame(tab, activity.mCurrentFragmentWeb);
        assertEquals(1, activity.mArrayFragmentWebs.size());
    }

    @Test
    public void suggestionsOpenVisitedPageOrSearchInNewTab() {
        // Two history rows are stored, and only one of them contains the key.
        DbViewModel.sharedInstance().updateBrowseHistory("Example Domain", "http://www.example.com/", "");
        DbViewModel.sharedInstance().updateBrowseHistory("Other", "http://other.org/", "");
        assertTrue(activity.et_url.requestFocus());
        // The uppercase key "EXAM" matches the row titled "Example Domain" and not "Other", so the
        // expected count of 1 also shows that matching ignores case.
        activity.et_url.setText("EXAM");
        PopupLikeBrowseHistory popup = activity.mPopLikeBrowseHistory;
        assertTrue(popup.isShowing());
        assertEquals("EXAM", popup.tv_key.getText().toString());
        assertEquals(1, popup.mAdapter.getCount());

        // A tapped suggestion opens its URL in a new tab rather than the current one, which takes
        // the list to two tabs.
        popup.mAdapter.getView(0, null, null).performClick();
        idle();
        assertFalse(popup.isShowing());
        assertEquals(2, activity.mArrayFragmentWebs.size());
        assertEquals("http://www.example.com/", web(activity.mCurrentFragmentWeb).getLastLoadedUrl());

        assertTrue(activity.et_url.requestFocus());
        activity.et_url.setText("kittens");
        // The popup is read from the activity again rather than reused from before.
        popup = activity.mPopLikeBrowseHistory;
        assertEquals(0, popup.mAdapter.getCount());
        // A key with no match in history still offers the search row, which opens a third tab that
        // loads the search URL.
        popup.mView.findViewById(R.id.ll_search).performClick();
        idle();
        assertEquals(3, activity.mArrayFragmentWebs.size());
        assertEquals("https://www.google.com/search?q=kittens", web(activity.mCurrentFragmentWeb).getLastLoadedUrl());
    }

    @Test
    public void tabsOpenSwitchAndCloseWithCount() {
        // Walks the tab switcher through a new tab, a switch back, closing the current tab and
        // close-all, checking the count label and which fragments are hidden or removed.
        WebFragment first = activity.mCurrentFragmentWeb;
        PopupBrowseTabs popup = openTabs();
        assertEquals(1, popup.mAdapterBrowse.getCount());
        // The only tab can't be closed.
        assertEquals(View.GONE, tabRow(popup, 0, R.id.img_close).getVisibility());
        // The popup's new-tab button dismisses the popup and hides the tab that was current.
        popup.mView.findViewById(R.id.img_new_tab).performClick();
        idle();
        assertFalse(popup.isShowing());
        WebFragment second = activity.mCurrentFragmentWeb;
        assertTrue(second != first);
        assertEquals("2", activity.tv_tabs_count.getText().toString());
        assertTrue(first.isHidden());

        popup = openTabs();
        // Row 0 is the first tab; tapping its container makes that tab current again and hides the
        // second.
        tabRow(popup, 0, R.id.ll_container).performClick();
        idle();
        assertSame(first, activity.mCurrentFragmentWeb);
        assertFalse(first.isHidden());
        assertTrue(second.isHidden());

        // Closing the current tab makes the first remaining one current.
        popup = openTabs();
        tabRow(popup, 0, R.id.img_close).performClick();
        idle();
        assertEquals("1", activity.tv_tabs_count.getText().toString());
        assertSame(second, activity.mCurrentFragmentWeb);
        // The closed tab's fragment is removed from the fragment manager, not just hidden.
        assertFalse(first.isAdded());
        // The popup that is still open already lists one row after the close.
        assertEquals(1, popup.mAdapterBrowse.getCount());
        popup.dismiss();

        activity.newWebTab();
        // One blank tab and one tab with a URL are added straight through the activity, which
        // makes three tabs.
        activity.newWebTab("http://www.example.com/");
        idle();
        assertEquals("3", activity.tv_tabs_count.getText().toString());
        WebFragment current = activity.mCurrentFragmentWeb;
        popup = openTabs();
        // Close-all keeps the current tab as the only entry, at index 0, and removes the others,
        // including second.
        popup.mView.findViewById(R.id.tv_close_all).performClick();
        idle();
        assertEquals("1", activity.tv_tabs_count.getText().toString());
        assertSame(current, activity.mArrayFragmentWebs.get(0));
        assertFalse(second.isAdded());
    }

    @Test
    public void moreMenuItems() {
        ShadowActivity shadow = shadowOf(activity);
        // Home: no page to bookmark.
        assertEquals(View.GONE, moreItem(R.id.ll_add_bookmark).getVisibility());
        activity.mPopupHomeMore.dismiss();

        // New tab from the menu closes the menu and raises the count to 2.
        moreItem(R.id.ll_new_tab).performClick();
        idle();
        assertFalse(activity.mPopupHomeMore.isShowing());
        assertEquals("2", activity.tv_tabs_count.getText().toString());

        // The page opens in the new tab, so the bookmark has to come from the current tab's URL
        // and title.
        openPage("example.com", "Example Domain");
        View addBookmark = moreItem(R.id.ll_add_bookmark);
        assertEquals(View.VISIBLE, addBookmark.getVisibility());
        addBookmark.performClick();
        // Bookmarks are read ordered by create_time; one click stores one row, with the expanded
        // URL that has no trailing slash.
        List<?> bookmarks = DbHelper.getList(BookmarkModel.class, "create_time", true);
        assertEquals(1, bookmarks.size());
        assertEquals("http://www.example.com", ((BookmarkModel) bookmarks.get(0)).url);
        assertEquals("Example Domain", ((BookmarkModel) bookmarks.get(0)).name);

        moreItem(R.id.ll_share).performClick();
        // Share starts a chooser whose EXTRA_INTENT holds the page URL as EXTRA_TEXT.
        Intent chooser = shadow.getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://www.example.com", share.getStringExtra(Intent.EXTRA_TEXT));

        // getNextStartedActivity removes the intent it returns, so each check reads the intent
        // that its own click started.
        moreItem(R.id.ll_bookmarks).performClick();
        assertEquals(BookmarksActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        moreItem(R.id.ll_history).performClick();
        assertEquals(BrowseHistoryActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        moreItem(R.id.ll_settings).performClick();
        assertEquals(SettingsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // Launching an item also leaves the menu closed.
        assertFalse(activity.mPopupHomeMore.isShowing());
    }

    @Test
    public void backClosesPopupThenGoesBackThenAsksBeforeLeaving() {
        // Back is handled in priority order: an open popup first, then the page's own history,
        // then the exit dialog at the root; each true return means the activity took the key.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        WebFragment tab = activity.mCurrentFragmentWeb;
        typeAndEnter("example.com");
        // The shadow now reports history, so the second Back can go back inside the page.
        web(tab).setCanGoBack(true);
        // This only opens the menu; the new-tab item it returns is not clicked.
        moreItem(R.id.ll_new_tab);

        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertFalse(activity.mPopupHomeMore.isShowing());
        // The first Back went to the popup alone, so the page has not gone back yet.
        assertEquals(0, web(tab).getGoBackInvocations());

        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, web(tab).getGoBackInvocations());
        // Going back inside the page starts no activity.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // At the root, with an ad cached, Back shows the exit dialog; a second Back closes it and
        // goes to the launcher.
        web(tab).setCanGoBack(false);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(activity.mDialogExit.isShowing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertFalse(activity.mDialogExit.isShowing());
        // The home intent arrives after a delay, so 200 ms of looper time is run before it is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertNotNull(home);
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // Going to the home screen leaves the activity running.
        assertFalse(activity.isFinishing());

        // Its exit button leaves the app.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        // The dialog's exit button dismisses it and finishes the activity.
        activity.mDialogExit.mView.findViewById(R.id.tv_exit).performClick();
        assertFalse(activity.mDialogExit.isShowing());
        assertTrue(activity.isFinishing());
    }
}
