/*
 * Checks the static helpers the app's link handling rests on. These are site tests on URLs,
 * Instagram embed rewriting, search URLs built from the stored default engine, and the bundled
 * search.json and bookmark.json assets. They also cover mapping JSON onto fields and reading video
 * quality labels and their order. The asset helper reads a whole asset file into a JSONArray and
 * maps it to BookmarkModel objects, which the search and resource tests compare against settings
 * and packaged resources.
 */
package com.belraria.videodownloader.utils;

import android.content.Context;

import com.belraria.videodownloader.vo.BookmarkModel;
import com.belraria.videodownloader.vo.VideoHistoryModel;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The URL rules, the search URL of the default engine, the shipped JSON and the quality order
 * that the check, browse and download paths rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    private List<BookmarkModel> asset(String name) throws Exception {
        // The \A delimiter makes Scanner return the whole stream as one token; try-with-resources
        // closes the stream.
        try (InputStream in = ctx.getAssets().open(name)) {
            return JsonToEntity.jsonToArrayEntity(new JSONArray(new Scanner(in, "utf-8").useDelimiter("\\A").next()), BookmarkModel.class);
        }
    }

    @Test
    public void urlTestsTellTheSitesApart() {
        String story = "https://www.instagram.com/stories/someone/3141592653/";
        assertTrue(Utility.isInsUrl(story));
        assertTrue(Utility.isStoriesUrl(story));
        assertFalse(Utility.isStoriesUrl("https://www.instagram.com/p/Cabc123/"));
        // A null URL is answered with false rather than an exception.
        assertFalse(Utility.isStoriesUrl(null));
        assertTrue(Utility.isInsEmbedUrl("https://www.instagram.com/p/Cabc123/embed/captioned/"));
        assertTrue(Utility.isFacebookUrl("https://fb.watch/abc/"));
        assertTrue(Utility.isYoutubeUrl("https://youtu.be/abc"));

        // Surrounding spaces are allowed, but plain words are not a URL. The youtube and unknown
        // hosts are URLs, yet not supported ones.
        assertTrue(Utility.isUrl(" https://www.dailymotion.com/video/x8 "));
        assertFalse(Utility.isUrl("funny cat videos"));
        assertTrue(Utility.isSupportUrl("https://www.dailymotion.com/video/x8"));
        assertFalse(Utility.isSupportUrl("https://www.youtube.com/watch?v=1"));
        assertFalse(Utility.isSupportUrl("https://unknown.example.com/page"));
    }

    @Test
    public void instagramPostsBecomeTheirEmbedPage() {
        assertEquals("https://www.instagram.com/p/Cabc123/embed/captioned/",
                Utility.getEmbedUrl("https://www.instagram.com/p/Cabc123/?igsh=x"));
        assertEquals("https://www.instagram.com/reel/Rxyz/embed/captioned/",
                Utility.getEmbedUrl("https://instagram.com/someone/reels/Rxyz"));
        String embed = "https://www.instagram.com/p/Cabc123/embed/captioned/";
        assertEquals(embed, Utility.getEmbedUrl(embed));
        assertEquals("https://www.instagram.com/someone/", Utility.getEmbedUrl("https://www.instagram.com/someone/"));
        assertEquals("https://vimeo.com/1", Utility.getEmbedUrl("https://vimeo.com/1"));
    }

    @Test
    public void wordsSearchTheChosenEngineAndTheFirstShippedOneUntilThen() throws Exception {
        BookmarkModel first = asset("search.json").get(0);
        // Until a choice is stored, the default search URL is the first shipped engine's.
        assertEquals(first.url, SpUtils.getDefaultSearchUrl(ctx));
        // The words are form-encoded and appended to the engine URL: the space becomes + and &
        // becomes %26.
        assertEquals(first.url + "cat+videos%26more", Utility.getSearchUrl(ctx, "cat videos&more"));

        BookmarkModel other = asset("search.json").get(1);
        // SearchOptionActivity stores the choice as "name-url".
        SpUtils.setDefaultSearchUrl(ctx, other.name + "-" + other.url);
        // The stored "name-url" value splits back into the name and the URL to which the encoded
        // words are appended.
        assertEquals(other.name, SpUtils.getDefaultSearchName(ctx));
        assertEquals(other.url + "cats", Utility.getSearchUrl(ctx, "cats"));
    }

    @Test
    public void shippedEnginesAndBookmarksHaveTheirPictures() throws Exception {
        for (BookmarkModel engine : asset("search.json")) {
            // Each engine needs a mipmap named after its lowercased name. getIdentifier returns 0
            // when none exists, and the engine name is then the failure message.
            assertNotEquals(engine.name, 0, ctx.getResources().getIdentifier(engine.name.toLowerCase(), "mipmap", ctx.getPackageName()));
            assertTrue(engine.url.startsWith("https://"));
        }
        List<BookmarkModel> bookmarks = asset("bookmark.json");
        assertFalse(bookmarks.isEmpty());
        for (BookmarkModel bookmark : bookmarks) {
            // Opening the asset throws if a bookmark's icon file is missing; the stream is closed
            // at once.
            ctx.getAssets().open(bookmark.icon).close();
            assertTrue(bookmark.url.startsWith("https://"));
        }
    }

    @Test
    public void jsonFillsFieldsByNameAndSkipsOtherItems() throws Exception {
        // "extra" has no matching field and 5 is not an object. The list therefore holds one
        // model, with its string, long-sized, int and boolean fields set by name.
        JSONArray array = new JSONArray("[{\"video_url\":\"u\",\"size\":2048,\"is_private\":1,\"is_multiply_media\":true,\"extra\":1}, 5]");
        ArrayList<VideoHistoryModel> list = JsonToEntity.jsonToArrayEntity(array, VideoHistoryModel.class);
        assertEquals(1, list.size());
        assertEquals("u", list.get(0).video_url);
        assertEquals(2048, list.get(0).size);
        assertEquals(1, list.get(0).is_private);
        assertTrue(list.get(0).is_multiply_media);
    }

    private static VideoHistoryModel quality(String quality) {
        VideoHistoryModel model = new VideoHistoryModel();
        model.video_quality = quality;
        return model;
    }

    @Test
    public void qualitiesReadAsLinesAndSortHighestFirst() {
        // A width-by-height size becomes the smaller side plus p, in either order. A bare number
        // gains p, and any other word is kept as it is.
        assertEquals("720p", quality("1280x720").getVideoQuality());
        assertEquals("720p", quality("720x1280").getVideoQuality());
        assertEquals("480p", quality("480").getVideoQuality());
        assertEquals("hd", quality("hd").getVideoQuality());

        List<VideoHistoryModel> list = new ArrayList<>(Arrays.asList(quality("240p"), quality("1920x1080"), quality(""), quality("480")));
        // The sort puts the highest line first and the empty quality last: 1080p, 480p, 240p, then
        // "".
        list.sort(new VideoHistoryModel.VideoHistorySortByQuality());
        assertEquals("1080p", list.get(0).getVideoQuality());
        assertEquals("480p", list.get(1).getVideoQuality());
        assertEquals("240p", list.get(2).getVideoQuality());
        assertEquals("", list.get(3).getVideoQuality());
    }
}
