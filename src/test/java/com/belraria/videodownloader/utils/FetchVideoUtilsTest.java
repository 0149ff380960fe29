/*
 * Resolves links through FetchVideoUtils without a browser, against pages put on a LocalServer.
 * Each case checks either the resulting video URLs or the error code passed to the failure
 * callback. setUp starts a new server and sets the stored login cookie before each test, and
 * tearDown stops the server. The fetch helper folds both callbacks into one string and waits on
 * LocalServer.await, so each case reads as a single equality.
 */
package com.belraria.videodownloader.utils;

import com.belraria.videodownloader.LocalServer;
import com.belraria.videodownloader.downloadutility.Constant;
import com.belraria.videodownloader.vo.VideoHistoryModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;

/**
 * A link resolved without the browser, against pages on a local server: the entries, or the error
 * code that NewMainActivity turns into a message.
 */
@RunWith(RobolectricTestRunner.class)
public class FetchVideoUtilsTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        // The cookie lives in a static global, so it is set before every test; the embed test
        // checks that it reaches the server.
        GlobalSetting.COOKIE_INS = "sessionid=s1";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The entries' URLs, or "code N". */
    private static String fetch(String url) throws InterruptedException {
        AtomicReference<String> result = new AtomicReference<>();
        FetchVideoUtils.sharedInstance(RuntimeEnvironment.getApplication()).fetchVideo(url, new FetchVideoUtils.IDownloadFinisheCallback() {
            @Override
            public void onDownloadFinished(List<VideoHistoryModel> videoHistoryList) {
                StringBuilder text = new StringBuilder();
                for (VideoHistoryModel model : videoHistoryList) {
                    text.append(model.video_url).append(';');
                }
                result.set(text.toString());
            }

            @Override
            public void onDownloadFailed(int code) {
                result.set("code " + code);
            }
        });
        return LocalServer.await(result);
    }

    @Test
    public void instagramEmbedPageResolvesWithTheLoginCookie() throws Exception {
        String url = server.put("/instagram.com/p/A/embed/captioned/", 200, "{\"video_url\":\"https:\\/\\/v\\/1.mp4\"}");
        assertEquals("https://v/1.mp4;", fetch(url));
        // The server's cookies map, keyed by path, holds the cookie sent with the embed page
        // request.
        assertEquals("sessionid=s1", server.cookies.get("/instagram.com/p/A/embed/captioned/"));
    }

    @Test
    public void otherSitesAreReadFromTheirPage() throws Exception {
        // A generic page is read for its source tag, and a pin page for the URL inside its
        // video_list entry.
        assertEquals("https://v/a.mp4;", fetch(server.put("/some/page", 200, "<title>T</title><source src=\"https://v/a.mp4\">")));
        assertEquals("https://v/720.mp4;", fetch(server.put("/pinterest.com/pin/2/", 200,
                "\"video_list\":{\"V_720P\":{\"url\":\"https://v/720.mp4\"}}")));
    }

    @Test
    public void errorCodes() throws Exception {
        // Each failure maps to its own code. An unserved path gives page-not-exist, and an embed
        // page without a video gives private-account. A profile URL gives private-profile. A page
        // with a login form gives the facebook private code, and a page with no video gives
        // resolve-fail. The youtube and twitter links also fail to resolve.
        assertEquals("code " + Constant.ERROR_CODE_PAGE_NOT_EXIST, fetch(server.url("/gone")));
        assertEquals("code " + Constant.ERROR_CODE_PRIVATE_ACCOUNT, fetch(server.put("/instagram.com/p/B/embed/captioned/", 200, "<p>private</p>")));
        assertEquals("code " + Constant.ERROR_CODE_PRIVATE_PROFILE, fetch(server.url("/instagram.com/someone/")));
        assertEquals("code " + Constant.ERROR_CODE_FB_PRIVATE_ACCOUNT, fetch(server.put("/facebook.com/v/1", 200, "<form id=\"login_form\"></form>")));
        assertEquals("code " + Constant.ERROR_CODE_RESOLVE_FAIL, fetch(server.put("/facebook.com/v/2", 200, "<p>no video</p>")));
        assertEquals("code " + Constant.ERROR_CODE_RESOLVE_FAIL, fetch("https://www.youtube.com/watch?v=1"));
        assertEquals("code " + Constant.ERROR_CODE_RESOLVE_FAIL, fetch("https://twitter.com/u/photo"));
        // Binding port 0 picks a free port, and closing it at once leaves nothing listening there,
        // so the fetch cannot connect and reports the network code.
        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        socket.close();
        assertEquals("code " + Constant.ERROR_CODE_NETWORK, fetch("http://127.0.0.1:" + socket.getLocalPort() + "/page"));
    }
}
