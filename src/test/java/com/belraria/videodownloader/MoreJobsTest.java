/*
 * Runs five user flows, each from the screen where a user starts it: a copied link offered by the
 * main screen and downloaded from a LocalServer, a preview's play button feeding the player, the
 * preview's source row opening the web page screen, the settings privacy row's tap and long hold,
 * and a page video's full screen undone by Back. Network answers come from other threads, so
 * until() mixes looper time with real sleeps. The hold's timing is checked by moving the looper
 * clock by exact amounts. tearDown stops the server if a test started one.
 */
package com.belraria.videodownloader;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.EditText;
import android.widget.TextView;

import com.belraria.videodownloader.activity.MultiplyPreviewActivity;
import com.belraria.videodownloader.activity.SettingsActivity;
import com.belraria.videodownloader.activity.VideoHistoryActivity;
import com.belraria.videodownloader.activity.WebActivity;
import com.belraria.videodownloader.activity.simpleplayer.SimpleVideoPlayerActivity;
import com.belraria.videodownloader.fragment.WebFragment;
import com.belraria.videodownloader.viewmodel.DbViewModel;
import com.belraria.videodownloader.vo.VideoHistoryModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The link check from the clipboard, the player, the privacy row's hold, the
 * web page screen and a page's full-screen video, each started as the user starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreJobsTest {
    /**
     * The Robolectric application, whose clipboard and permissions the activities read.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private LocalServer server;

    /** With storage granted, the main screen starts no permission request. */
    @Before
    public void setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Moves the paused main looper's clock forward by millis, running each task that comes due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the network answer has been handled. */
    private static void until(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of 50 ms looper time and a 20 ms sleep, so about 4 s of real waiting
        // and 10 s of looper time before the test fails.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            idle(50);
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static MultiplyPreviewActivity preview() {
        // Opens the preview screen with one unsaved history model, passed as the intent extra
        // "videoHistory"; its origin URL decides the preview's source row.
        VideoHistoryModel model = new VideoHistoryModel();
        model.origin_url = "https://www.instagram.com/p/abc/";
        model.local_file_path = "/sdcard/Download/clip.mp4";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiplyPreviewActivity.class).putExtra("videoHistory", model);
        return Robolectric.buildActivity(MultiplyPreviewActivity.class, intent).setup().get();
    }

    @Test
    public void copiedLinkIsOfferedOnResumeAndItsOkDownloadsTheFoundVideo() throws Exception {
        server = new LocalServer();
        // The video itself is served as plain bytes with status 200.
        String video = server.put("/v.mp4", 200, "video bytes");
        // The link's page is JSON that names the video's URL with its slashes escaped, as JSON
        // allows; the app is expected to fetch it and read video_url.
        String link = server.put("/instagram.com/p/A/embed/captioned/", 200,
                "{\"video_url\":\"" + video.replace("/", "\\/") + "\"}");
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", link));
        // With the guide closed, the main screen offers the clipboard link.
        NewMainActivity main = MainScreen.open();
        idle(100);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(link, ((EditText) dialog.findViewById(R.id.et_url)).getText().toString());
        // OK closes the offer and starts the fetch, whose answer arrives later, which is why
        // until() is needed.
        dialog.findViewById(R.id.tv_ok).performClick();
        assertFalse(dialog.isShowing());

        // peek leaves the intent queued for the get on the next line.
        until(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(VideoHistoryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The single stored row holds both the video URL that was found and the link it came from.
        List<VideoHistoryModel> rows = DbViewModel.sharedInstance().getVideoHistoryList(0, -1);
        assertEquals(1, rows.size());
        assertEquals(video, rows.get(0).video_url);
        assertEquals(link, rows.get(0).origin_url);
    }

    @Test
    public void previewPlayButtonPlaysTheFile() {
        MultiplyPreviewActivity preview = preview();
        // The pager's first child is the page for the only video.
        ViewGroup page = (ViewGroup) preview.vp_pager.getChildAt(0);
        page.findViewById(R.id.tv_play).performClick();
        Intent play = shadowOf(preview).getNextStartedActivity();
        // The play button's intent starts the player, which is expected to set the file path on
        // its VideoView and start playback.
        SimpleVideoPlayerActivity player = Robolectric.buildActivity(SimpleVideoPlayerActivity.class, play).setup().get();
        assertEquals("/sdcard/Download/clip.mp4", shadowOf(player.video_view).getVideoPath());
        assertTrue(player.video_view.isPlaying());
    }

    @Test
    public void instagramPageShowsTheLogoInsteadOfATitle() {
        MultiplyPreviewActivity preview = preview();
        // For this origin URL the source row shows, and tapping it opens the web page screen.
        assertEquals(View.VISIBLE, preview.tv_instagram.getVisibility());
        preview.tv_instagram.performClick();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, shadowOf(preview).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, web.img_logo.getVisibility());
        // While the logo shows, the title stays empty.
        assertEquals("", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("https://www.instagram.com/p/abc/", shadowOf(web.webview).getLastLoadedUrl());
    }

    private static void touch(View view, int action) {
        // Sends a one-pointer touch at (1, 1) straight to the view, so its own touch handling sees
        // down and up as separate events.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 1, 1, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void privacyRowTapOpensThePageAndAHoldSaysTheTokenIsMissing() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        View row = settings.ll_privacy_policy;

        // A quick tap and then 5100 ms of looper time bring no toast, so the hold only counts
        // while the finger stays down.
        touch(row, MotionEvent.ACTION_DOWN);
        touch(row, MotionEvent.ACTION_UP);
        idle(5100);
        assertNull(ShadowToast.getLatestToast());
        // The tap opened the privacy page and passed a non-empty title as an extra.
        Intent page = shadowOf(settings).getNextStartedActivity();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        assertEquals(page.getStringExtra("title"), ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        assertFalse(page.getStringExtra("title").isEmpty());
        assertEquals(View.GONE, web.img_logo.getVisibility());
        // The page URL carries the words as Privacy+Policy, encoded as in a query.
        assertTrue(shadowOf(web.webview).getLastLoadedUrl().contains("Privacy+Policy"));

        touch(row, MotionEvent.ACTION_DOWN);
        // Held down: no toast at 4900 ms and the toast by 5100 ms, so the hold's threshold lies in
        // between.
        idle(4900);
        assertNull(ShadowToast.getLatestToast());
        idle(200);
        assertEquals("获取token失败!", ShadowToast.getTextOfLatestToast());
        // The failed hold copies nothing to the clipboard.
        assertFalse(((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).hasPrimaryClip());
        // Lifting the finger ends the gesture.
        touch(row, MotionEvent.ACTION_UP);
    }

    @Test
    public void pageVideoGoesFullScreenAndBackRestoresThePage() {
        NewMainActivity main = MainScreen.open();
        WebFragment tab = main.mCurrentFragmentWeb;
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        // The decor's child count before full screen, used to find the holder that gets added
        // after it.
        int children = decor.getChildCount();
        View video = new View(main);
        AtomicBoolean hidden = new AtomicBoolean();
        WebChromeClient chrome = shadowOf(tab.webview).getWebChromeClient();

        // The chrome client is called as the web engine would call it when a page video asks for
        // full screen; the callback records whether the page was told to leave it.
        chrome.onShowCustomView(video, () -> hidden.set(true));
        assertEquals(children + 1, decor.getChildCount());
        View holder = decor.getChildAt(children);
        assertTrue(holder instanceof WebFragment.FullscreenHolder);
        assertSame(holder, video.getParent());
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // Back is taken and undoes every step: the callback runs, the holder is removed and the
        // flag is cleared.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(hidden.get());
        assertEquals(children, decor.getChildCount());
        assertNull(holder.getParent());
        assertEquals(0, main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertFalse(tab.isFullScreen());
        // Back left full screen only: the app stays.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
