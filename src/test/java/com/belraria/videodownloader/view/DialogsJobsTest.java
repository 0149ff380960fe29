/*
 * Robolectric tests that drive each dialog by clicking its views and then check what followed:
 * whether the dialog still shows, which activity was started and with which request code, which
 * permission was asked for, and which broadcast arrived. Work that the dialogs post to the main
 * looper, such as fragment transactions and broadcast delivery, happens only when idle() drains
 * the looper, so the assertions about it come after that call. Most tests build their own live
 * FragmentActivity through host(). The rate-us test calls host() twice and expects the second
 * activity to be refused, so its once-only state is kept outside any one activity.
 */
package com.belraria.videodownloader.view;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.belraria.videodownloader.MainScreen;
import com.belraria.videodownloader.NewMainActivity;
import com.belraria.videodownloader.R;
import com.belraria.videodownloader.activity.InsLoginWebActivity;
import com.belraria.videodownloader.activity.SettingsActivity;
import com.belraria.videodownloader.activity.VideoHistoryActivity;
import com.belraria.videodownloader.activity.WebActivity;
import com.belraria.videodownloader.downloadutility.Constant;
import com.belraria.videodownloader.vo.VideoHistoryModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The jobs that rest on the app's dialogs and on ViewUtils: the rate-us prompt, the how-to guide,
 * the menu's privacy item, the screens opened around a full-screen ad, the Instagram login tip and
 * the storage permission explanation.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogsJobsTest {

    /**
     * Runs everything queued on the main looper, including committed fragment transactions and
     * broadcasts sent to registered receivers.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup() takes the activity through create, start and resume, so it is live and able to show
     * a dialog.
     */
    private static FragmentActivity host() {
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void rateUsShowsOnceAndOnlyInALiveActivity() {
        // After finish() the activity reports that it is finishing, so showRateUs declines it and
        // shows no dialog.
        ActivityController<FragmentActivity> finishing = Robolectric.buildActivity(FragmentActivity.class).setup();
        finishing.get().finish();
        assertFalse(ViewUtils.showRateUs(finishing.get()));

        FragmentActivity activity = host();
        assertTrue(ViewUtils.showRateUs(activity));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The later button closes the prompt without any other step.
        dialog.findViewById(R.id.tv_later).performClick();
        assertFalse(dialog.isShowing());

        // A fresh, live activity is still refused, because the prompt has already been shown once.
        assertFalse(ViewUtils.showRateUs(host()));
    }

    @Test
    public void howDownloadFromSettingsPagesThenBroadcastsItsDismissal() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        List<String> received = new ArrayList<>();
        // The receiver is not exported and records each action it gets, so the test can count the
        // dismiss broadcasts.
        ContextCompat.registerReceiver(activity, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent.getAction());
            }
        }, new IntentFilter(Constant.ACTION_HOW_DOWNLOAD_DISMISS), ContextCompat.RECEIVER_NOT_EXPORTED);

        // The click commits the guide as a fragment; it can be found by its tag only after idle()
        // has run the transaction.
        activity.ll_how_download.performClick();
        idle();
        DialogHowDownload dialog = (DialogHowDownload) activity.getSupportFragmentManager().findFragmentByTag("DialogHowDownload");
        assertNotNull(dialog);
        View view = dialog.requireView();
        assertEquals(3, dialog.vp_pager.getAdapter().getCount());

        // Prev on the first page leaves the pager at 0 rather than wrapping round to the last
        // page.
        view.findViewById(R.id.tv_prev).performClick();
        assertEquals(0, dialog.vp_pager.getCurrentItem());
        // Two clicks on Next move the pager 0 → 1 → 2, and no dismiss broadcast has been sent yet.
        view.findViewById(R.id.tv_next).performClick();
        view.findViewById(R.id.tv_next).performClick();
        assertEquals(2, dialog.vp_pager.getCurrentItem());
        assertTrue(received.isEmpty());

        // Next on the last page (index 2) closes the guide instead of paging. idle() lets the
        // removal and the broadcast run, and exactly one broadcast is expected.
        view.findViewById(R.id.tv_next).performClick();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("DialogHowDownload"));
        assertEquals(1, received.size());
    }

    @Test
    public void menuPrivacyItemOpensPrivacyPageButNotAfterALongPress() {
        FragmentActivity activity = host();
        List<MenuView.MENU_TYPE> clicked = new ArrayList<>();
        MenuView menu = new MenuView(activity);
        menu.showDialogView(activity.getWindow().getDecorView(), clicked::add);
        View item = menu.mView.findViewById(R.id.ll_privacy_policy);

        // After a long press, a click neither reaches the listener nor starts an activity.
        item.performLongClick();
        item.performClick();
        assertTrue(clicked.isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The test clears the long-press flag directly so that the next click goes through.
        menu.bIsLongPressed = false;
        item.performClick();
        // The privacy item reports MENU_TYPE_NONE to the listener and opens WebActivity with a
        // "url" extra that points at the privacy-policy page.
        assertEquals(MenuView.MENU_TYPE.MENU_TYPE_NONE, clicked.get(0));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("url").contains("privacy-policy"));
    }

    @Test
    public void downloadsScreenOpensAtOnceAroundTheFullScreenAd() {
        FragmentActivity activity = host();
        VideoHistoryModel model = new VideoHistoryModel();
        // The activity is started right away, with no idle() in between, and the model is carried
        // as the Serializable extra "videoHistory".
        VideoHistoryActivity.navThis(activity, model);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoHistoryActivity.class.getName(), intent.getComponent().getClassName());
        assertNotNull(intent.getSerializableExtra("videoHistory"));
    }

    @Test
    public void insLoginTipOpensTheLoginPageForResult256() {
        FragmentActivity activity = host();
        DialogLoginInsTip tip = new DialogLoginInsTip(activity);
        tip.showDialogView(activity.getWindow().getDecorView());
        // The login button closes the tip and then starts InsLoginWebActivity for a result with
        // request code 256.
        tip.mView.findViewById(R.id.tv_login).performClick();
        assertFalse(tip.isShowing());
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(256, started.requestCode);
        assertEquals(InsLoginWebActivity.class.getName(), started.intent.getComponent().getClassName());
    }

    @Test
    public void deniedStorageExplainsThenAsksAgain() {
        NewMainActivity activity = MainScreen.open();
        idle();
        String[] permissions = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // A denied result for request code 256 is fed in directly, as though the system had
        // answered.
        activity.onRequestPermissionsResult(256, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // This is kept so the request made by the OK button can be told apart from any earlier
        // one; assertNotSame passes only if a new request object was recorded.
        ShadowActivity.PermissionsRequest before = shadowOf(activity).getLastRequestedPermission();
        dialog.findViewById(R.id.tv_ok).performClick();
        assertFalse(dialog.isShowing());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotSame(before, request);
        assertEquals(256, request.requestCode);
    }
}
