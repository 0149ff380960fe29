/*
 * Checks the app's start as the system makes it: the package's launcher intent must resolve to
 * NewMainActivity, and the screen that intent opens is then inspected. The second test checks what
 * a first start shows and in what order, the how-to guide and then the offer of a copied link, and
 * that a second start shows no guide. Both tests build real activities under Robolectric and move
 * the paused main looper forward by hand, so posted and delayed start-up work has run before
 * anything is asserted.
 */
package com.belraria.videodownloader;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The manifest's launcher activity starts and shows the browser home. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @Test
    public void launcherOpensTheBrowserHome() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // setPackage limits resolution to this app, so the answer can only be this app's own
        // launcher entry.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(ctx.getPackageName());
        ResolveInfo launcher = ctx.getPackageManager().resolveActivity(main, 0);
        assertNotNull(launcher);
        assertEquals(NewMainActivity.class.getName(), launcher.activityInfo.name);

        // The same launcher intent is passed in, and the guide is closed before the screen is
        // returned.
        NewMainActivity activity = MainScreen.open(main);

        assertEquals(View.VISIBLE, activity.et_url.getVisibility());
        assertEquals(View.VISIBLE, activity.ll_home_container.getVisibility());
        // the home grid holds the six bookmarks of assets/bookmark.json
        assertEquals(6, activity.gv_container.getAdapter().getCount());
        assertEquals("1", activity.tv_tabs_count.getText().toString());
        assertNotNull(activity.img_search_logo.getDrawable());
        // The application object is the app's own MyApplication, so its app-wide setup has run.
        assertTrue(activity.getApplication() instanceof MyApplication);
        // A cached native ad takes the how-to hint's place. A device's WebView reports the home
        // page, loaded as data, as about:blank; Robolectric's is told so.
        WebView home = activity.mCurrentFragmentWeb.webview;
        // The home page is loaded as data with a style that hides the how-to block; the test reads
        // it from the last loadDataWithBaseURL call.
        assertTrue(shadowOf(home).getLastLoadDataWithBaseURL().data.contains("#how_to_download { display: none;"));
        ReflectionHelpers.setField(shadowOf(home), "originalUrl", "about:blank");
        // A progress report on the blank home page is what shows the ad template here.
        shadowOf(home).getWebChromeClient().onProgressChanged(home, 50);
        assertEquals(View.VISIBLE, activity.template.getVisibility());
        assertFalse(activity.template.tv_headline.getText().toString().isEmpty());
    }

    /** On a first start the how-to guide comes before the clipboard check; a second start shows none. */
    @Test
    public void firstStartShowsTheGuideAndOffersACopiedLinkOnlyOnceItIsClosed() {
        Application app = RuntimeEnvironment.getApplication();
        String link = "https://www.instagram.com/p/abc/";
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", link));
        NewMainActivity first = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        // One second of looper time lets delayed start-up work, the guide among it, run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        DialogFragment guide = (DialogFragment) first.getSupportFragmentManager().findFragmentByTag("DialogHowDownload");
        Dialog guideDialog = guide.requireDialog();
        assertTrue(guideDialog.isShowing());
        // The guide is the newest dialog, so the link offer has not been shown yet.
        assertSame(guideDialog, ShadowDialog.getLatestDialog());

        guide.requireView().findViewById(R.id.img_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(guideDialog.isShowing());
        // Once the guide is closed, the newest dialog is the offer, with the copied link in its
        // field.
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertEquals(link, ((EditText) offer.findViewById(R.id.et_url)).getText().toString());

        // A second activity in the same test is expected to count as a repeat start, so no guide
        // fragment is added.
        NewMainActivity second = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(second.getSupportFragmentManager().findFragmentByTag("DialogHowDownload"));
    }
}
