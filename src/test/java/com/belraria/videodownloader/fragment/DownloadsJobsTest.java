/*
 * Runs the download features end to end under Robolectric, each started through the view or
 * broadcast a user's action reaches. These are the resolution dialog, the list's row menu, the
 * multi-file preview, the private folder, the history pager, the home paste box, the
 * after-download dialog and the clipboard watcher. finishedRow saves rows straight into the
 * database with real files in the download folder. Network files come from a LocalServer that
 * tearDown stops. Downloads and fetches finish later, so tests poll in rounds of idle plus a short
 * sleep until the database, a toast or a popup shows the result. They then assert on rows, files,
 * started intents and notifications.
 */
package com.belraria.videodownloader.fragment;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.belraria.videodownloader.LocalServer;
import com.belraria.videodownloader.MainScreen;
import com.belraria.videodownloader.NewMainActivity;
import com.belraria.videodownloader.R;
import com.belraria.videodownloader.activity.MultiplyPreviewActivity;
import com.belraria.videodownloader.activity.PrivateFolderActivity;
import com.belraria.videodownloader.activity.VideoHistoryActivity;
import com.belraria.videodownloader.activity.VideoHistoryPagerActivity;
import com.belraria.videodownloader.activity.simpleplayer.SimpleVideoPlayerActivity;
import com.belraria.videodownloader.downloadutility.Constant;
import com.belraria.videodownloader.utils.Utility;
import com.belraria.videodownloader.service.ClipboardMonService;
import com.belraria.videodownloader.view.DialogAds;
import com.belraria.videodownloader.view.DialogChooseResolute;
import com.belraria.videodownloader.view.PopupMenuMore;
import com.belraria.videodownloader.view.ViewUtils;
import com.belraria.videodownloader.viewmodel.DbViewModel;
import com.belraria.videodownloader.vo.NotificationModel;
import com.belraria.videodownloader.vo.VideoHistoryModel;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The downloads jobs: a download from the resolution dialog, the list's row menu, the preview and
 * the private folder, each started the way the user starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadsJobsTest {
    /**
     * The Robolectric application, used for system services, broadcasts, started activities and
     * string resources.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Created only by the tests that need a server; tearDown stops it even when an assertion
     * fails.
     */
    private LocalServer server;

    /**
     * FileProvider keeps its roots in a static field from test to test, while each test gets new
     * storage; Robolectric's shared storage is not the parent of the public folders, as it is on a
     * device.
     */
    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // Clearing the cached roots makes FileProvider build them again against this test's
        // storage on the next share.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Advances the main looper's clock by 100 ms, so delayed posts that fall due run as well as
     * ready ones.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Saves a finished row whose files hold the given texts. One content makes an mp4 video, and
     * two or more make jpg images. Each file is written as the title plus its index under
     * Utility.getDir(), and the paths are joined by commas into local_file_path. For example,
     * finishedRow("post", "a", "b") writes post0.jpg and post1.jpg. The model handed to
     * saveVideoHistory is returned, and tests read history_id and the paths from it.
     */
    private static VideoHistoryModel finishedRow(String title, String... contents) throws Exception {
        VideoHistoryModel model = new VideoHistoryModel();
        model.title = title;
        model.origin_url = "https://www.instagram.com/p/abc/";
        model.media_type = contents.length > 1 ? "jpg" : "mp4";
        model.is_download_finished = 1;
        StringBuilder paths = new StringBuilder();
        for (int i = 0; i < contents.length; i++) {
            File file = new File(Utility.getDir(), title + i + "." + model.media_type);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(contents[i].getBytes(StandardCharsets.UTF_8));
            }
            // A comma goes before every path except the first.
            paths.append(i > 0 ? "," : "").append(file.getAbsolutePath());
        }
        model.local_file_path = paths.toString();
        DbViewModel.sharedInstance().saveVideoHistory(model);
        return model;
    }

    /**
     * Checks that the started intent is a chooser and returns the intent it wraps, which carries
     * the shared stream.
     */
    private static Intent sharedIntent(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void resolutionDialogDownloadLandsFileAndFinishedRow() throws Exception {
        server = new LocalServer();
        String url = server.put("/clip.mp4", 200, "the bytes of a small video");
        // The download service is run before the screen opens and before the click that queues the
        // job.
        MainScreen.runDownloadService();
        NewMainActivity activity = MainScreen.open();
        VideoHistoryModel low = new VideoHistoryModel();
        low.video_url = server.url("/low.mp4");
        low.video_quality = "240p";
        VideoHistoryModel high = new VideoHistoryModel();
        high.video_url = url;
        high.video_quality = "720p";
        high.media_type = "mp4";
        high.origin_url = "https://example.com/watch/1";
        ArrayList<VideoHistoryModel> list = new ArrayList<>(List.of(low, high));
        DialogChooseResolute dialog = new DialogChooseResolute(activity);
        // Only the 720p entry's URL is put on the server, so the finished file's bytes show which
        // of the two entries was downloaded.
        dialog.showDialog(activity.et_url, list);
        dialog.et_rename.setText("Holiday clip");
        dialog.btn_download.performClick();

        List<VideoHistoryModel> finished = new ArrayList<>();
        // Polls up to 100 rounds of a 100 ms idle and a 20 ms sleep until a finished row exists.
        for (int i = 0; i < 100 && finished.isEmpty(); i++) {
            idle();
            Thread.sleep(20);
            // As the assertions across these tests use it, the first argument is the private flag
            // and the second is the finished flag, with -1 taking either. So (0, 1) gives finished
            // public rows, (0, 0) unfinished ones and (1, -1) private ones.
            finished = DbViewModel.sharedInstance().getVideoHistoryList(0, 1);
        }
        assertEquals(1, finished.size());
        VideoHistoryModel row = finished.get(0);
        // The name typed into the rename field becomes the row's title.
        assertEquals("Holiday clip", row.title);
        assertTrue(row.local_file_path.startsWith(Utility.getDir()));
        assertEquals("the bytes of a small video", new String(Files.readAllBytes(new File(row.local_file_path).toPath()), StandardCharsets.UTF_8));
        Intent broadcast = null;
        // The last ACTION_DOWNLOAD_FINISHED broadcast is kept, and it must carry the same row,
        // matched by history_id.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (Constant.ACTION_DOWNLOAD_FINISHED.equals(intent.getAction())) {
                broadcast = intent;
            }
        }
        assertNotNull(broadcast);
        assertEquals(row.history_id, ((VideoHistoryModel) broadcast.getSerializableExtra("videoHistory")).history_id);
        // The finished download also posts a notification under the row's own notify_id.
        assertNotNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(row.notify_id));
    }

    @Test
    public void failedDownloadStaysUnfinishedAndSaysSo() throws Exception {
        server = new LocalServer();
        MainScreen.runDownloadService();
        VideoHistoryModel missing = new VideoHistoryModel();
        missing.video_url = server.url("/gone.mp4");
        missing.media_type = "mp4";
        // The list is opened with the model as its videoHistory extra. /gone.mp4 was never put on
        // the server, so this download fails.
        openList(new Intent().putExtra("videoHistory", missing));
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            idle();
            Thread.sleep(20);
        }
        assertEquals(app.getString(R.string.download_failed), ShadowToast.getTextOfLatestToast());
        // The row is kept but left unfinished: one row in (0, 0) and none in (0, 1).
        assertEquals(1, DbViewModel.sharedInstance().getVideoHistoryList(0, 0).size());
        assertTrue(DbViewModel.sharedInstance().getVideoHistoryList(0, 1).isEmpty());
    }

    /**
     * Builds the download list through its full lifecycle with the given intent, then idles so its
     * rows are loaded before they are read.
     */
    private VideoHistoryActivity openList(Intent intent) {
        VideoHistoryActivity activity = Robolectric.buildActivity(VideoHistoryActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Taps the more button of the first visible row and returns its menu after asserting that the
     * menu is showing. Callers have exactly one saved row.
     */
    private PopupMenuMore openMenu(VideoHistoryActivity activity) {
        DownloadFragment fragment = activity.mFragmentDownload;
        View row = fragment.rv_list.getChildAt(0);
        row.findViewById(R.id.tv_more).performClick();
        assertTrue(fragment.mAdapter.mMenuMore.isShowing());
        return fragment.mAdapter.mMenuMore;
    }

    @Test
    public void menuDeletesTheRowAndItsFile() throws Exception {
        VideoHistoryModel model = finishedRow("delete", "video");
        VideoHistoryActivity activity = openList(new Intent());
        openMenu(activity).mView.findViewById(R.id.ll_delete).performClick();
        idle();
        assertFalse(new File(model.local_file_path).exists());
        assertTrue(DbViewModel.sharedInstance().getVideoHistoryList(0, -1).isEmpty());
        // With no rows left, the empty view is shown.
        assertEquals(View.VISIBLE, activity.mFragmentDownload.ll_empty.getVisibility());
    }

    @Test
    public void menuRenamesTheRow() throws Exception {
        finishedRow("rename", "video");
        VideoHistoryActivity activity = openList(new Intent());
        openMenu(activity).mView.findViewById(R.id.ll_rename).performClick();
        // The rename dialog is reached through the latest dialog's et_name field and its root
        // view, then filled in and confirmed.
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.et_name).getRootView();
        ((EditText) dialog.findViewById(R.id.et_name)).setText("Beach day");
        dialog.findViewById(R.id.btn_ok).performClick();
        idle();
        assertEquals("Beach day", DbViewModel.sharedInstance().getVideoHistoryList(0, -1).get(0).title);
        View row = activity.mFragmentDownload.rv_list.getChildAt(0);
        assertEquals("Beach day", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void menuMovesTheRowToPrivate() throws Exception {
        finishedRow("private", "video");
        VideoHistoryActivity activity = openList(new Intent());
        openMenu(activity).mView.findViewById(R.id.ll_private).performClick();
        idle();
        assertTrue(DbViewModel.sharedInstance().getVideoHistoryList(0, -1).isEmpty());
        assertEquals(1, DbViewModel.sharedInstance().getVideoHistoryList(1, -1).size());
        // The moved row also leaves the public list's adapter.
        assertEquals(0, activity.mFragmentDownload.mAdapter.getItemCount());
    }

    @Test
    public void menuSharesTheFileThroughTheFileProvider() throws Exception {
        VideoHistoryModel model = finishedRow("share", "video");
        VideoHistoryActivity activity = openList(new Intent());
        openMenu(activity).mView.findViewById(R.id.ll_share).performClick();
        Intent send = sharedIntent(shadowOf(activity).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The content URI's authority is the package name plus .fileprovider, and its path ends in
        // the file's own name.
        assertEquals(app.getPackageName() + ".fileprovider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith(new File(model.local_file_path).getName()));
    }

    @Test
    public void previewPagesThroughTheFilesAndSharesTheShownOne() throws Exception {
        VideoHistoryModel model = finishedRow("post", "first photo", "second photo");
        Intent intent = new Intent(app, MultiplyPreviewActivity.class).putExtra("videoHistory", model);
        MultiplyPreviewActivity activity = Robolectric.buildActivity(MultiplyPreviewActivity.class, intent).setup().get();
        // The two contents made two jpg files, so the pager has two pages and the counter reads
        // the index plus one over the count.
        assertEquals(2, activity.vp_pager.getAdapter().getCount());
        assertEquals("1/2", activity.tv_index.getText().toString());
        activity.vp_pager.setCurrentItem(1);
        assertEquals("2/2", activity.tv_index.getText().toString());
        activity.tv_share.performClick();
        Uri uri = sharedIntent(shadowOf(activity).getNextStartedActivity()).getParcelableExtra(Intent.EXTRA_STREAM);
        // Share uses the file of the page shown, index 1 after the move, not the first file.
        assertTrue(uri.getPath().endsWith(new File(model.getLocalUrlByIndex(1)).getName()));
        activity.tv_close.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void privateFolderOpensItsListWithTheRightPasswordOnly() throws Exception {
        finishedRow("public", "video");
        VideoHistoryModel hidden = finishedRow("hidden", "video");
        // moveToPrivate with flag 1 makes the second row private and leaves the first public.
        DbViewModel.sharedInstance().moveToPrivate(hidden.history_id, 1);
        PrivateFolderActivity folder = Robolectric.buildActivity(PrivateFolderActivity.class).setup().get();
        // 2468 opens the folder and starts the list activity; 1111 starts nothing and shows the
        // wrong-password toast.
        folder.et_input.setText("2468");
        folder.btn_open.performClick();
        Intent listIntent = shadowOf(folder).getNextStartedActivity();
        assertEquals(VideoHistoryActivity.class.getName(), listIntent.getComponent().getClassName());
        folder.et_input.setText("1111");
        folder.btn_open.performClick();
        assertNull(shadowOf(folder).getNextStartedActivity());
        assertEquals(app.getString(R.string.wrong_password), ShadowToast.getTextOfLatestToast());

        // The list opened from the folder's intent holds only the private row.
        DownloadFragment fragment = openList(listIntent).mFragmentDownload;
        assertEquals(1, fragment.mArrayVideoHistorys.size());
        assertEquals(hidden.history_id, fragment.mArrayVideoHistorys.get(0).history_id);
    }

    @Test
    public void pagerOpensOnFinishedAndItsStripFollowsThePages() throws Exception {
        finishedRow("done", "video");
        VideoHistoryPagerActivity activity = Robolectric.buildActivity(VideoHistoryPagerActivity.class).setup().get();
        idle();
        // The pager starts on page 1, which holds the finished row; page 0 stays empty because no
        // unfinished row exists.
        assertEquals(1, activity.vp_pager.getCurrentItem());
        assertEquals(1, ((DownloadFragment) activity.mArrayFragments.get(1)).mArrayVideoHistorys.size());
        assertTrue(((DownloadFragment) activity.mArrayFragments.get(0)).mArrayVideoHistorys.isEmpty());
        List<TextView> titles = new ArrayList<>();
        // Titles are collected by walking the indicator's view tree, in view order.
        collectTitles(activity.magic_indicator, titles);
        // Only the current page's title has SELECTED_TITLE. Clicking title 0 moves both the pager
        // and the colour to that page.
        assertEquals(SELECTED_TITLE, titles.get(1).getCurrentTextColor());
        titles.get(0).performClick();
        idle();
        assertEquals(0, activity.vp_pager.getCurrentItem());
        assertEquals(SELECTED_TITLE, titles.get(0).getCurrentTextColor());
        assertFalse(SELECTED_TITLE == titles.get(1).getCurrentTextColor());
    }

    /**
     * Text colour of the selected title, compared as an ARGB int.
     */
    private static final int SELECTED_TITLE = 0xFF309AFF;

    /**
     * Depth-first walk that adds each ColorTransitionPagerTitleView it meets. It does not search
     * inside a title view.
     */
    private static void collectTitles(View view, List<TextView> titles) {
        if (view instanceof ColorTransitionPagerTitleView) {
            titles.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTitles(((ViewGroup) view).getChildAt(i), titles);
            }
        }
    }

    @Test
    public void homePasteBoxListsAFacebookLinksVideosToPlayAndDownload() throws Exception {
        server = new LocalServer();
        String hd = server.put("/hd.mp4", 200, "the HD video");
        String sd = server.url("/sd.mp4");
        // The page holds an og:title meta tag and a JSON object with the SD and HD links, their
        // slashes escaped as \/ the way JSON escapes them. Only the HD link is actually served.
        String link = server.put("/facebook.com/watch/?v=1", 200, "<meta property=\"og:title\" content=\"Clip\">{\"playable_url\":\""
                + sd.replace("/", "\\/") + "\",\"playable_url_quality_hd\":\"" + hd.replace("/", "\\/") + "\"}");
        MainScreen.runDownloadService();
        NewMainActivity main = MainScreen.open();
        UrlFragment box = (UrlFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_url);
        assertTrue(box.requireView().isShown());

        // An empty box gives the url_is_empty toast, and the facebook button opens the mobile
        // site.
        box.btn_past.performClick();
        assertEquals(app.getString(R.string.url_is_empty), ShadowToast.getTextOfLatestToast());
        box.btn_facebook.performClick();
        assertEquals("https://m.facebook.com", shadowOf(main).getNextStartedActivity().getDataString());

        box.et_url.setText(link);
        box.btn_past.performClick();
        // The parsed links show up in a popup window, so the test polls until one exists.
        for (int i = 0; i < 100 && shadowOf(app).getLatestPopupWindow() == null; i++) {
            idle();
            Thread.sleep(20);
        }
        ListView list = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.lv_list);
        // Two rows for the two links. Playing row 0 opens the player on the HD URL.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // Clearing earlier started activities makes the next one the player's intent.
        shadowOf(main).clearNextStartedActivities();
        row.findViewById(R.id.tv_play).performClick();
        SimpleVideoPlayerActivity player = Robolectric.buildActivity(SimpleVideoPlayerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(hd, shadowOf(player.video_view).getVideoPath());

        // Downloading from the same row writes the HD file into a finished row.
        row.findViewById(R.id.btn_download).performClick();
        List<VideoHistoryModel> finished = new ArrayList<>();
        for (int i = 0; i < 100 && finished.isEmpty(); i++) {
            idle();
            Thread.sleep(20);
            finished = DbViewModel.sharedInstance().getVideoHistoryList(0, 1);
        }
        assertEquals(hd, finished.get(0).video_url);
        assertEquals("the HD video", new String(Files.readAllBytes(new File(finished.get(0).local_file_path).toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void afterADownloadTheAdsDialogActsOnThatDownload() throws Exception {
        VideoHistoryModel model = finishedRow("after", "video");
        NewMainActivity main = MainScreen.open();
        Intent finished = new Intent(Constant.ACTION_DOWNLOAD_FINISHED).putExtra("videoHistory", model);
        // The first finished download gives the rate-us dialog its turn.
        app.sendBroadcast(finished);
        idle();
        // No ads dialog exists after the first broadcast; the second broadcast shows it for the
        // broadcast model.
        assertNull(main.mDlgAds);
        app.sendBroadcast(finished);
        idle();
        DialogAds dialog = main.mDlgAds;
        assertTrue(dialog.isShowing());
        assertEquals("after", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());

        // Copy puts the row's origin_url on the clipboard, share starts a chooser for its file,
        // and view closes the dialog and opens the preview.
        dialog.findViewById(R.id.ll_copy_url).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(model.origin_url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        dialog.findViewById(R.id.ll_share).performClick();
        Uri uri = sharedIntent(shadowOf(main).getNextStartedActivity()).getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(uri.getPath().endsWith(new File(model.local_file_path).getName()));
        dialog.findViewById(R.id.ll_view).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(MultiplyPreviewActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A third broadcast shows the dialog again, and delete there removes both the file and the
        // row.
        app.sendBroadcast(finished);
        idle();
        main.mDlgAds.findViewById(R.id.ll_delete).performClick();
        idle();
        assertFalse(main.mDlgAds.isShowing());
        assertFalse(new File(model.local_file_path).exists());
        assertTrue(DbViewModel.sharedInstance().getVideoHistoryList(0, -1).isEmpty());
    }

    @Test
    public void clipboardServiceNotifiesACopiedLink() {
        // Creates the service and delivers one start command so it watches the clipboard.
        Robolectric.buildService(ClipboardMonService.class).create().startCommand(0, 1);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "https://www.instagram.com/p/abc/"));
        idle();
        // Copying a link posts a notification under NOTIFY_ID_CLIP_DATA. Its tap intent carries
        // the link as the objParam of its params extra.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(Constant.NOTIFY_ID_CLIP_DATA);
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("https://www.instagram.com/p/abc/", ((NotificationModel) open.getSerializableExtra("params")).objParam);
    }
}
