/*
 * Tests each site fetcher that IFetchFactory.createFactory picks for a page address. The
 * synchronous onVideoInfoPrepared either parses JSON a page script would post or fetches a page or
 * API answer itself. asyncOnVideoInfoPrepared and the Instagram and Twitter entry points deliver a
 * list to a callback instead, which LocalServer.await reads from an AtomicReference. A fresh
 * LocalServer serves pages for each test, and fetchers with a static API_BASE_URL are pointed at
 * it. Results are compared as one string of "url quality;" pairs, so order matters.
 */
package com.belraria.videodownloader.downloadutility.fetch;

import com.belraria.videodownloader.LocalServer;
import com.belraria.videodownloader.downloadutility.TwFetch;
import com.belraria.videodownloader.vo.VideoHistoryModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Each site fetcher as IFetchFactory hands it out: the JSON its script posts, or the page / API
 * answer it fetches from a local server.
 */
@RunWith(RobolectricTestRunner.class)
public class FetchersTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server, and tearDown stops it even when an assertion fails.
        server = new LocalServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static List<VideoHistoryModel> posted(String pageUrl, String json) {
        // The page address picks the fetcher, and the JSON is handed over as if that page's script
        // had posted it.
        return IFetchFactory.createFactory(pageUrl).onVideoInfoPrepared(json);
    }

    private static String urls(List<VideoHistoryModel> list) {
        StringBuilder text = new StringBuilder();
        for (VideoHistoryModel model : list) {
            // A missing quality prints as "null", which several expectations rely on.
            text.append(model.video_url).append(' ').append(model.video_quality).append(';');
        }
        return text.toString();
    }

    @Test
    public void scriptPostsBecomeEntriesBestQualityFirst() {
        // For this site, the hls entry and the entry whose quality is a list are dropped. The mp4s
        // are sorted best first and get a "p" suffix: "480" and "720" become 720p then 480p.
        assertEquals("https://v/720.mp4 720p;https://v/480.mp4 480p;", urls(posted("https://www.pornhub.com/view_video.php?viewkey=1",
                "{'title':'T','mediaDefinitions':[{'format':'hls','quality':'720','videoUrl':'https://v/m.m3u8'},"
                        + "{'format':'mp4','quality':[480,720],'videoUrl':'https://v/get_media'},"
                        + "{'format':'mp4','quality':'480','videoUrl':'https://v/480.mp4'},{'format':'mp4','quality':'720','videoUrl':'https://v/720.mp4'}]}")));
        // The high and low addresses become High and Low entries, in that order.
        assertEquals("https://v/h.mp4 High;https://v/l.mp4 Low;", urls(posted("https://www.xnxx.com/video-1/x",
                "{'title':'T','high':'https://v/h.mp4','low':'https://v/l.mp4'}")));
        // The "auto" m3u8 source is dropped, leaving the 720p mp4.
        assertEquals("https://v/720.mp4 720p;", urls(posted("https://xhamster.com/videos/x",
                "{'sources':{'standard':{'h264':[{'quality':'auto','url':'https://v/a.m3u8'},{'quality':'720p','url':'https://v/720.mp4'}]}}}")));
        // downloadAddr is used instead of playAddr, and ratio becomes the quality. An item without
        // a video produces no entry.
        assertEquals("https://v/d.mp4 720p;", urls(posted("https://www.tiktok.com/@a/video/1",
                "[{'desc':'D','video':{'playAddr':'https://v/p.mp4','downloadAddr':'https://v/d.mp4','ratio':'720p'}},{'desc':'no video'}]")));
        // The progressive files are reordered so that 1080p, posted second, comes first.
        assertEquals("https://v/1080.mp4 1080p;https://v/360.mp4 360p;", urls(posted("https://vimeo.com/1",
                "{'video':{'title':'T'},'request':{'files':{'progressive':[{'url':'https://v/360.mp4','quality':'360p'},{'url':'https://v/1080.mp4','quality':'1080p'}]}}}")));
        assertEquals("https://v/s.mp4 540p;", urls(posted("https://www.snackvideo.com/@a/video/1",
                "[{'url':'https://v/s.mp4','quality':'540p','fileName':'F','extension':'mp4'}]")));
        // Input that is not JSON yields an empty list rather than an exception.
        assertEquals(0, posted("https://www.youporn.com/watch/1", "not json").size());
    }

    @Test
    public void caughtGetFileAddressIsOneEntryWithItsQuality() {
        IFetchFactory factory = IFetchFactory.createFactory("https://upornia.tube/videos/1/a-title/");
        factory.setOriginUrl("https://upornia.tube/videos/1/a-title/");
        // The caught address becomes one entry. Its quality, 720p, is taken from the file name
        // 1_720p.mp4, and its title from the "a-title" segment of the origin URL.
        List<VideoHistoryModel> list = factory.onVideoInfoPrepared("https://upornia.tube/get_file/1/ab/1000/1/1_720p.mp4/");
        assertEquals("https://upornia.tube/get_file/1/ab/1000/1/1_720p.mp4/ 720p;", urls(list));
        assertEquals("a-title", list.get(0).title);
    }

    @Test
    public void facebookReadsPostedItemsOrPagePlayableUrls() {
        List<VideoHistoryModel> photos = posted("https://m.facebook.com/x", "[{'url':'https://p/1.jpg','extension':'jpg'}]");
        // The posted extension becomes the entry's media_type, which marks it as an image.
        assertEquals("jpg", photos.get(0).media_type);
        List<VideoHistoryModel> page = posted("https://www.facebook.com/watch?v=1", "<meta property=\"og:title\" content=\"T\">"
                + "{\"playable_url\":\"https:\\/\\/v\\/sd.mp4?a=1&amp;b=2\",\"playable_url_quality_hd\":\"https:\\/\\/v\\/hd.mp4\"}");
        // From page HTML, escaped "\/" becomes "/" and "&amp;" becomes "&". The HD address is
        // listed before SD.
        assertEquals("https://v/hd.mp4 HD;https://v/sd.mp4?a=1&b=2 SD;", urls(page));
    }

    @Test
    public void pinFetchesItsPageAndReadsVideoList() {
        String url = server.put("/pinterest.com/pin/1/", 200, "<meta property=\"og:title\" content=\"Pin\">{\"videos\":{\"video_list\":"
                + "{\"V_HLSV4\":{\"url\":\"https://v/a.m3u8\"},\"V_720P\":{\"url\":\"https://v/720.mp4\",\"thumbnail\":\"https://v/t.jpg\"}}},\"x\":1}");
        // The same address both picks the fetcher and is the page it downloads.
        List<VideoHistoryModel> list = IFetchFactory.createFactory(url).onVideoInfoPrepared(url);
        // The HLS entry of video_list is skipped, V_720P becomes "720p", and og:title supplies the
        // title.
        assertEquals("https://v/720.mp4 720p;", urls(list));
        assertEquals("Pin", list.get(0).title);
    }

    @Test
    public void indianPornFetchesItsPageAsync() throws Exception {
        String page = server.put("/indian-porn.pro/videos/1/", 200, "<title>T</title><video><source src=\"https://v/1_480p.mp4\" type=\"video/mp4\"></video>"
                + "<script type=\"application/ld+json\">{\"contentUrl\": \"https://v/1_480p.mp4\"}</script>");
        // The quality 480p comes from the _480p suffix of the source file name.
        assertEquals("https://v/1_480p.mp4 480p;", urls(async(page)));
        // A path with nothing put on it yields an empty list through the callback rather than no
        // call.
        assertEquals(0, async(server.url("/indian-porn.pro/gone")).size());
    }

    @Test
    public void anUnknownSitesPageReportsOnlyItsOwnVideo() throws Exception {
        String first = server.put("/a", 200, "<html><title>A</title><a href=\"http://v/a.mp4\">a</a></html>");
        // A page from an unrecognised host gives its own linked mp4 with no quality. A page with
        // no video gives nothing.
        assertEquals("http://v/a.mp4 null;", urls(async(first)));
        assertEquals(0, async(server.put("/b", 200, "<html><title>B</title></html>")).size());
        // A title that is never closed leaves the title empty; a failed request reports nothing.
        assertEquals("http://v/c.mp4 null;", urls(async(server.put("/c", 200, "<html><title>C<a href=\"http://v/c.mp4\">c</a></html>"))));
        assertEquals(0, async(server.url("/gone")).size());
    }

    @Test
    public void dailyMotionPageGivesItsPlaylistStreamsAndALaterPageOnlyItsOwn() {
        // The playlist's PROGRESSIVE-URI is the address downloaded, and its RESOLUTION (1280x720)
        // becomes the quality.
        String playlist = server.put("/dailymotion.com/master.m3u8", 200, "#EXTM3U\n"
                + "#EXT-X-STREAM-INF:RESOLUTION=1280x720,PROGRESSIVE-URI=\"https://v/720.mp4\"\nh/720.m3u8\n");
        String page = server.put("/dailymotion.com/video/1", 200, "<script>window.__PLAYER_CONFIG__ = {\"metadata\":{\"title\":\"T\","
                + "\"duration\":5,\"posters\":{\"240\":\"https://p/t.jpg\"},\"qualities\":{\"auto\":[{\"url\":\"" + playlist + "\"}]}},"
                + "\"context\":{\"dmvk\":\"k\"}};</script>");
        List<VideoHistoryModel> list = IFetchFactory.createFactory(page).onVideoInfoPrepared(page);
        assertEquals("https://v/720.mp4 1280x720;", urls(list));
        // The dmvk value from the player config is sent as the cookie "dmvk=k".
        assertEquals("dmvk=k", list.get(0).cookie);
        String other = server.put("/dailymotion.com/video/2", 200, "<html>no player</html>");
        // A page without a player config gives an empty list.
        assertEquals(0, IFetchFactory.createFactory(other).onVideoInfoPrepared(other).size());
    }

    private static ArrayList<VideoHistoryModel> async(String url) throws InterruptedException {
        AtomicReference<ArrayList<VideoHistoryModel>> result = new AtomicReference<>();
        // The URL both picks the fetcher and is the page it loads, and result::set receives the
        // list.
        IFetchFactory.createFactory(url).asyncOnVideoInfoPrepared(url, result::set);
        return LocalServer.await(result);
    }

    @Test
    public void instagramPostPageGivesVideosElseImages() throws Exception {
        String video = server.put("/instagram.com/p/A/embed/captioned/", 200, "<script>{\\\"display_url\\\":\\\"https:\\/\\/i\\/t.jpg\\\","
                + "\\\"video_url\\\":\\\"https:\\\\\\/\\\\\\/v\\\\\\/1.mp4?a=1\\\\u0026b=2\\\"}</script>");
        ArrayList<VideoHistoryModel> videos = async(video);
        assertEquals("https://v/1.mp4?a=1&b=2 null;", urls(videos));
        assertEquals("https://i/t.jpg", videos.get(0).thumb_url);
        assertEquals(video, videos.get(0).origin_url);
        // With no video_url, the EmbeddedMediaImage image is used, its "&amp;" is decoded and it
        // is marked jpg.
        String image = server.put("/instagram.com/p/B/embed/captioned/", 200, "<img class=\"EmbeddedMediaImage\" alt=\"x\" src=\"https://i/1.jpg?a=1&amp;b=2\">");
        ArrayList<VideoHistoryModel> images = async(image);
        assertEquals("jpg", images.get(0).media_type);
        assertEquals("https://i/1.jpg?a=1&b=2", images.get(0).video_url);
    }

    @Test
    public void instagramStoryKeepsItsOwnItemFromReels() throws Exception {
        // The base is the server root here, so the reels path is registered without the
        // /instagram.com prefix.
        FetchInstagram.API_BASE_URL = server.url("");
        String story = server.put("/instagram.com/stories/user/3000000022/", 200, "");
        server.put("/instagram.com/stories/user/3000000022/?__a=1", 200, "{\"user\":{\"id\":\"7\"}}");
        server.put("/api/v1/feed/reels_media/?reel_ids=7", 200, "{\"reels_media\":[{\"items\":["
                + "{\"pk\":3000000011,\"image_versions2\":{\"candidates\":[{\"url\":\"https://i/11.jpg\"}]}},"
                + "{\"pk\":3000000022,\"video_versions\":[{\"url\":\"https://v/22.mp4\"}],\"user\":{\"username\":\"user\"}}]}]}");
        AtomicReference<ArrayList<VideoHistoryModel>> result = new AtomicReference<>();
        IFetchFactory.mFetchInstagram.instagramStories(story, result::set);
        List<VideoHistoryModel> list = LocalServer.await(result);
        assertEquals("https://v/22.mp4 null;", urls(list));
        // Of the two reels items, only pk 3000000022 matches the id at the end of the story link,
        // so the image item is dropped.
        assertEquals("3000000022", list.get(0).stories_item_pk);
        assertEquals(story, list.get(0).origin_url);
    }

    @Test
    public void tweetGivesOneEntryPerMp4VariantOrNothing() throws Exception {
        TwFetch.API_BASE_URL = server.url("");
        server.put("/tweet-result?id=123&token=a", 200, "{\"text\":\"T\",\"mediaDetails\":[{\"media_url_https\":\"https://p/t.jpg\",\"video_info\":{\"variants\":["
                + "{\"content_type\":\"application/x-mpegURL\",\"url\":\"https://v/pl.m3u8\"},"
                + "{\"content_type\":\"video/mp4\",\"url\":\"https://v/ext_tw_video/1/pu/vid/480x270/a.mp4?tag=12\"},"
                + "{\"content_type\":\"video/mp4\",\"url\":\"https://v/ext_tw_video/1/pu/vid/1280x720/b.mp4?tag=12\"}]}}]}");
        // The id is the number after "status/", and the query string is ignored.
        assertEquals(123, FetchTwitter.getTweetId("https://twitter.com/u/status/123?s=20"));
        AtomicReference<ArrayList<VideoHistoryModel>> result = new AtomicReference<>();
        new FetchTwitter().onVideoInfoPrepared("https://twitter.com/u/status/123", result::set);
        ArrayList<VideoHistoryModel> list = LocalServer.await(result);
        // The m3u8 variant is dropped, leaving two mp4 entries with the larger one first. Its
        // quality, 1280x720, is read from the variant's path.
        assertEquals(2, list.size());
        assertEquals("1280x720", list.get(0).video_quality);
        assertEquals("https://twitter.com/u/status/123", list.get(1).origin_url);
        assertTrue(list.get(1).video_url.endsWith("480x270/a.mp4?tag=12"));
        // The reference is cleared so that the next await waits for the second call's list.
        result.set(null);
        // Nothing is put for id 999, so the failed lookup delivers an empty list.
        new FetchTwitter().onVideoInfoPrepared("https://twitter.com/u/status/999", result::set);
        assertEquals(0, LocalServer.await(result).size());
    }
}
