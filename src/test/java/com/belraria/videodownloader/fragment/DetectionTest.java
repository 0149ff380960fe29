/*
 * Drives the browser fragment's JavaScript bridge directly and checks that what it is given
 * reaches the main activity's list of found videos and the download button's icon. setUp opens the
 * main screen through MainScreen and idles the main looper before it reads the current web
 * fragment. The post helper does three things in order. It sets the fragment's page URL, calls the
 * bridge's getVideos by reflection, and then polls the looper until the activity's list fills or
 * about five seconds pass. As a result, each assertion runs after the fetch and the main-thread
 * update have both run.
 */
package com.belraria.videodownloader.fragment;

import android.os.Looper;

import com.belraria.videodownloader.LocalServer;
import com.belraria.videodownloader.MainScreen;
import com.belraria.videodownloader.NewMainActivity;
import com.belraria.videodownloader.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What a page's script posts to sendMessage.getVideos (or the page URL that the browser posts
 * for URL-resolved sites) reaches the site's fetcher, and its entries reach the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DetectionTest {
    private NewMainActivity main;
    private WebFragment web;

    @Before
    public void setUp() {
        main = MainScreen.open();
        // Idling runs the startup work queued on the main looper before mCurrentFragmentWeb is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        web = main.mCurrentFragmentWeb;
    }

    private void post(String pageUrl, String data) throws Exception {
        // The URL is set before the call because the assertions expect it back as each entry's
        // origin_url.
        web.mszUrl = pageUrl;
        // The bridge is looked up from the WebView's shadow under the name the page scripts use.
        // Its class is not known here, so getVideos is found and called by reflection.
        Object bridge = shadowOf(web.webview).getJavascriptInterface("sendMessage");
        Method getVideos = bridge.getClass().getMethod("getVideos", String.class);
        // setAccessible lets the reflective call through even when the bridge's class is not
        // public.
        getVideos.setAccessible(true);
        getVideos.invoke(bridge, data);
        // Polls up to 500 rounds of idle plus a 10 ms sleep, about five seconds, while the list is
        // empty. The result can arrive later from other work, and each idle runs whatever that
        // work posts back to the main thread.
        for (int i = 0; i < 500 && main.mArrayVideoHistorys.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more idle runs any UI update queued after the list filled, such as the icon change
        // checked by the tests.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scriptPostReachesTheMainScreen() throws Exception {
        // One object with two quality links gives two entries. The first keeps the page URL as its
        // origin, and the download icon turns green once something is found.
        post("https://www.xvideos.com/video1/a", "{\"title\":\"T\",\"high\":\"https://v/h.mp4\",\"low\":\"https://v/l.mp4\"}");
        assertEquals(2, main.mArrayVideoHistorys.size());
        assertEquals("https://www.xvideos.com/video1/a", main.mArrayVideoHistorys.get(0).origin_url);
        assertEquals(R.mipmap.full_download_green, shadowOf(main.img_download.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void facebookEntriesKeepThePageTheyCameFrom() throws Exception {
        post("https://m.facebook.com/watch/?v=1", "[{\"url\":\"https://v/fb.mp4\",\"quality\":\"HD\",\"extension\":\"mp4\"}]");
        assertEquals("https://m.facebook.com/watch/?v=1", main.mArrayVideoHistorys.get(0).origin_url);

        // The page's script reports a scroll of a screen: the found videos are cleared.
        Object bridge = shadowOf(web.webview).getJavascriptInterface("sendMessage");
        Method onScroll = bridge.getClass().getMethod("onScroll", int.class);
        onScroll.setAccessible(true);
        onScroll.invoke(bridge, web.nScreenHeight);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.mArrayVideoHistorys.isEmpty());
        // With the list empty again, the icon goes back to gray.
        assertEquals(R.mipmap.full_download_gray, shadowOf(main.img_download.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void urlResolvedSiteFetchesThePage() throws Exception {
        LocalServer server = new LocalServer();
        try {
            String page = server.put("/imdb.com/video/vi1/", 200, "{\"playbackURLs\":[{\"displayName\":{\"value\":\"480p\"},"
                    + "\"videoMimeType\":\"MP4\",\"url\":\"https://v/480.mp4\"}]}");
            // For a site resolved by URL, the posted data is the page URL itself, so both
            // arguments are the same. The single playback entry served there becomes the one found
            // video.
            post(page, page);
            assertEquals(1, main.mArrayVideoHistorys.size());
            assertTrue(main.mArrayVideoHistorys.get(0).video_url.endsWith("480.mp4"));
            assertEquals(page, main.mArrayVideoHistorys.get(0).origin_url);
        } finally {
            server.stop();
        }
    }
}
