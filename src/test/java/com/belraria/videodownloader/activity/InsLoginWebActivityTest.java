/*
 * Drives the Instagram login flow on the main screen against a LocalServer that stands in for the
 * site. A story link checked while GlobalSetting.COOKIE_INS is empty shows a login tip. Its login
 * button starts InsLoginWebActivity for result with code 256, and that page finishes only once a
 * sessionid cookie exists. Handing that result back makes the main screen fetch the story again,
 * this time sending the cookie. Fetches run off the main thread, so each wait idles the main
 * looper and sleeps 10 ms, for up to 500 rounds (about 5 s).
 */
package com.belraria.videodownloader.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebViewClient;

import com.belraria.videodownloader.LocalServer;
import com.belraria.videodownloader.MainScreen;
import com.belraria.videodownloader.NewMainActivity;
import com.belraria.videodownloader.R;
import com.belraria.videodownloader.downloadutility.fetch.FetchInstagram;
import com.belraria.videodownloader.utils.GlobalSetting;
import com.belraria.videodownloader.viewmodel.DbViewModel;
import com.belraria.videodownloader.vo.VideoHistoryModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A story link without the Instagram cookie asks for a login; the login page keeps the
 * cookie once the session is set, and the story is checked again with it.
 */
@RunWith(RobolectricTestRunner.class)
public class InsLoginWebActivityTest {

    @Test
    public void storyWithoutCookieLogsInThenRechecksWithTheCookie() throws Exception {
        LocalServer server = new LocalServer();
        try {
            // An empty cookie is what makes checkUrl ask for a login instead of fetching, which
            // the dialog check below depends on.
            GlobalSetting.COOKIE_INS = "";
            // Only this test waits for a stored history row, so the download service is started
            // before the main screen opens.
            MainScreen.runDownloadService();
            NewMainActivity main = MainScreen.open();
            // Redirects the fetcher's API to the local server, so the reels request lands on the
            // path registered below with the /instagram.com prefix.
            FetchInstagram.API_BASE_URL = server.url("/instagram.com");
            String story = server.put("/instagram.com/stories/user/3000000022/", 200, "");
            // This answer supplies user id 7, which becomes reel_ids=7 in the reels request
            // registered two lines down.
            server.put("/instagram.com/stories/user/3000000022/?__a=1", 200, "{\"user\":{\"id\":\"7\"}}");
            String video = server.put("/22.mp4", 200, "the story's video");
            // The reels answer holds two items: an image with pk 3000000011 and a video with pk
            // 3000000022. Only the item whose pk matches the id in the story link should be
            // downloaded.
            server.put("/instagram.com/api/v1/feed/reels_media/?reel_ids=7", 200, "{\"reels_media\":[{\"items\":["
                    + "{\"pk\":3000000011,\"image_versions2\":{\"candidates\":[{\"url\":\"https://i/11.jpg\"}]}},"
                    + "{\"pk\":3000000022,\"video_versions\":[{\"url\":\"" + video + "\"}]}]}]}");
            main.checkUrl(story, true, true, 0);
            // Moves the main looper's clock forward 1.6 s, so work posted with a delay up to that
            // long runs before the dialog is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
            assertTrue(main.mDialogLoginInsTip.isShowing());
            main.mDialogLoginInsTip.mView.findViewById(R.id.tv_login).performClick();
            ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
            // Code 256 is the request code the main screen uses for the login page, and the result
            // handed back later is matched against it.
            assertEquals(256, request.requestCode);

            InsLoginWebActivity login = Robolectric.buildActivity(InsLoginWebActivity.class, request.intent).setup().get();
            String loginUrl = shadowOf(login.webview).getLastLoadedUrl();
            assertEquals("https://www.instagram.com/accounts/login/", loginUrl);
            WebViewClient client = shadowOf(login.webview).getWebViewClient();
            // No cookie exists yet, so a finished page must leave the login screen open.
            client.onPageFinished(login.webview, loginUrl);
            assertFalse(login.isFinishing());
            CookieManager.getInstance().setCookie("https://www.instagram.com", "sessionid=abc");
            // With sessionid set for the site, the next finished page closes the screen with
            // RESULT_OK and copies the cookies into GlobalSetting.COOKIE_INS.
            client.onPageFinished(login.webview, "https://www.instagram.com/");
            assertTrue(login.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
            assertTrue(GlobalSetting.COOKIE_INS.contains("sessionid=abc"));

            // Delivering the login result to the main screen starts the second lookup of the same
            // story.
            shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(login).getResultIntent());
            AtomicReference<String> cookie = new AtomicReference<>();
            for (int i = 0; i < 500 && cookie.get() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                // server.cookies maps a request path to the Cookie header it received, and stays
                // null until that path has been requested.
                cookie.set(server.cookies.get("/instagram.com/stories/user/3000000022/?__a=1"));
                Thread.sleep(10);
            }
            // Exact equality shows that the whole stored cookie string is sent, not only
            // sessionid.
            assertEquals(GlobalSetting.COOKIE_INS, cookie.get());
            // The reels request goes to the API that FetchInstagram.API_BASE_URL names, and the
            // story's own item is downloaded.
            List<VideoHistoryModel> rows = new ArrayList<>();
            for (int i = 0; i < 500 && rows.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                rows = DbViewModel.sharedInstance().getVideoHistoryList(0, 1);
                Thread.sleep(10);
            }
            assertEquals(1, rows.size());
            assertEquals(video, rows.get(0).video_url);
            // The row pairs the reels item's video address with the story link the user checked.
            assertEquals(story, rows.get(0).origin_url);
            assertEquals(GlobalSetting.COOKIE_INS, server.cookies.get("/instagram.com/api/v1/feed/reels_media/?reel_ids=7"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aFailedStoryLookupClosesTheProgressAndSaysSo() throws Exception {
        LocalServer server = new LocalServer();
        try {
            // A cookie is already present, so no login tip appears. Nothing is put at the story
            // path below, so the lookup fails.
            GlobalSetting.COOKIE_INS = "sessionid=abc";
            NewMainActivity main = MainScreen.open();
            String story = server.url("/instagram.com/stories/user/3000000022/");
            // Clearing earlier toasts makes the wait below stop only at a toast raised by this
            // lookup.
            ShadowToast.reset();
            assertTrue(main.checkUrl(story, true, true, 0));
            for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            // One more idle lets main-thread work queued alongside the toast finish, such as
            // closing the progress dialog.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(main.getString(R.string.network_err), ShadowToast.getTextOfLatestToast());
            // The dialog is gone, so the same link can be checked again.
            assertTrue(main.checkUrl(story, false, true, 0));
        } finally {
            server.stop();
        }
    }

    @Test
    public void leavingTheLoginPageWithoutLoggingInSaysWhyLoginIsNeeded() {
        NewMainActivity main = MainScreen.open();
        // about:blank keeps the login page from loading anything, and code 256 matches what the
        // main screen handles.
        main.startActivityForResult(new Intent(main, InsLoginWebActivity.class).putExtra("url", "about:blank"), 256);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        InsLoginWebActivity login = Robolectric.buildActivity(InsLoginWebActivity.class, request.intent).setup().get();
        // Backing out without a cookie finishes the page with a result other than a login. The
        // main screen answers that with the why-login dialog.
        login.findViewById(R.id.img_back).performClick();
        assertTrue(login.isFinishing());
        shadowOf(main).receiveResult(request.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertTrue(main.mDialogWhyLoginIns.isShowing());
    }
}
