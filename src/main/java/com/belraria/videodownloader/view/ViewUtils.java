package com.belraria.videodownloader.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.belraria.videodownloader.callback.IBrowseTabsCallback;
import com.belraria.videodownloader.downloadutility.Constant;
import com.belraria.videodownloader.fragment.WebFragment;
import com.belraria.videodownloader.vo.VideoHistoryModel;

import java.util.ArrayList;

/**
 * One place that opens the app's dialogs and popups, and the screens that follow a full-screen ad.
 */
public class ViewUtils {

    /**
     * Navigation around a full-screen ad: onAdsBefore runs before the ad shows, onAdsAfter once it
     * is closed.
     */
    public interface IOnAdsBeforeCallback {
        void onAdsBefore();

        void onAdsAfter();
    }

    /**
     * Full-screen ads never fill in this build (no ad server), so both steps of the navigation run
     * at once, whatever isShowAds asks for.
     */
    public static void showFullAdsAndNav(Context ctx, boolean isShowAds, IOnAdsBeforeCallback cb) {
        if (cb == null)
            return;
        cb.onAdsBefore();
        cb.onAdsAfter();
    }

    public static void showHowDownload(FragmentManager manager, boolean isFirst) {
        if (manager == null || manager.isStateSaved())
            return;
        DialogHowDownload.newInstance(isFirst).show(manager, "DialogHowDownload");
    }

    public static void showLoadedTips(Context ctx) {
        new DialogLoadedTips(ctx).showDialogView();
    }

    public static void showNoVideoFound(Context ctx) {
        new DialogNoVideoFound(ctx).showDialogView();
    }

    public static void showForbbindYoutube(Context ctx, String szTitle, BaseDialogView.IOnEventCallback cb) {
        new DialogForbbindYoutube(ctx).showDialogView(szTitle, cb);
    }

    public static void showGrantPermissionResult(Context ctx, View.OnClickListener listener) {
        new DialogWhyNeedPermission(ctx).showDialogView(listener);
    }

    /**
     * Returns whether the rate-us dialog showed.
     */
    public static boolean showRateUs(Context ctx) {
        return new DialogRateUs(ctx).showRateUs();
    }

    public static void showDetectiveDialog(Context ctx, String szUrl) {
        new DialogDetectiveUrl(ctx).showDialogView(szUrl);
    }

    public static void showDownloadLocation(Context ctx, VideoHistoryModel videoHistoryModel) {
        new DialogDownloadLocation(ctx).showDialogView(videoHistoryModel);
    }

    public static void showBookmarks(Context ctx, View anchor) {
        new PopupBookmarks(ctx).showDialogView(anchor);
    }

    public static void showDialogBrowseTabs(Context ctx, FragmentManager manager, ArrayList<WebFragment> arrayWebFragments,
                                            IBrowseTabsCallback cb, int nIsPrivate) {
        DialogBrowseTabs.newInstance(arrayWebFragments, cb, nIsPrivate).show(manager, "DialogBrowseTabs");
    }

    public static void showFbDownload(Context ctx, View anchor, ArrayList<VideoHistoryModel> arrayVideoHistorys) {
        new PopupFbDownloadList(ctx).showDialogView(anchor, arrayVideoHistorys);
    }

    public static DialogAds showDialogAds(Activity activity, VideoHistoryModel videoHistoryModel) {
        DialogAds dialogAds = new DialogAds(activity, videoHistoryModel);
        dialogAds.show();
        return dialogAds;
    }

    /**
     * Opens the Facebook app so a video link can be copied there; without the app, its website.
     */
    public static void openFacebook(Context ctx) {
        Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(Constant.PACKAGE_NAME_FACEBOOK);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.facebook.com"));
        }
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            ctx.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
