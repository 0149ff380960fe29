/*
 * Hosts a DownloadFragment for downloaded videos, showing either the normal list or the private
 * folder depending on the isPrivate extra. onBaseCreate reads the extras. initControl sets the
 * title and, for the normal list, registers a receiver that refreshes the fragment or calls
 * ViewUtils.showRateUs. initData adds the fragment and gives it any video waiting to download. The
 * nIsPrivate value read at creation decides both the registration and the unregistration in
 * onDestroy, and onResume asks the main activity, when one is held, to run clipboardMonitor.
 */
package com.belraria.videodownloader.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.belraria.videodownloader.NewMainActivity;
import com.belraria.videodownloader.R;
import com.belraria.videodownloader.base.BaseFragmentActivity;
import com.belraria.videodownloader.base.ProgressDlg;
import com.belraria.videodownloader.downloadutility.Constant;
import com.belraria.videodownloader.fragment.DownloadFragment;
import com.belraria.videodownloader.utils.FirebaseUtils;
import com.belraria.videodownloader.utils.PackageConfigUtils;
import com.belraria.videodownloader.view.ViewUtils;
import com.belraria.videodownloader.vo.VideoHistoryModel;

import org.xutils.view.annotation.ContentView;
import org.xutils.x;

@ContentView(R.layout.activity_video_history)
public class VideoHistoryActivity extends BaseFragmentActivity {

    public VideoHistoryModel mVideoHistory;
    public DownloadFragment mFragmentDownload;

    /**
     * 1 selects the private-folder titles. 0, which is also the default when the extra is missing,
     * selects the normal list and registers the receiver. Any other value gets the normal titles
     * but no receiver.
     */
    public int nIsPrivate = 0;

    public ProgressDlg mProgAds = null;

    /**
     * Only receives the two actions added in initControl. A history refresh is passed on to the
     * fragment if one exists; a finished download calls ViewUtils.showRateUs.
     */
    public BroadcastReceiver mBroadcastRecv = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (Constant.ACTION_REFRESH_HISTORY_LIST.equals(intent.getAction())) {
                if (mFragmentDownload != null) {
                    mFragmentDownload.refreshListView();
                }
            } else if (Constant.ACTION_DOWNLOAD_FINISHED.equals(intent.getAction())) {
                ViewUtils.showRateUs(mCtx);
            }
        }
    };

    /**
     * ctx must be an Activity, or the cast throws. A caller matching the result must use the
     * request code Constant.RQ_PRIVATE_FOLDER.
     */
    public static void navThis(Context ctx, int nIsPrivate) {
        Intent intent = new Intent(ctx, VideoHistoryActivity.class);
        intent.putExtra("isPrivate", nIsPrivate);
        ((Activity)ctx).startActivityForResult(intent, Constant.RQ_PRIVATE_FOLDER);
    }

    /**
     * Package 3 builds start the screen directly. Other builds go through
     * ViewUtils.showFullAdsAndNav and start it in onAdsBefore, while onAdsAfter does nothing. In
     * both paths the event is logged and the model attached only when videoHistory is not null.
     */
    public static void navThis(Context ctx, VideoHistoryModel videoHistory) {
        if (PackageConfigUtils.isPackage3()) {
            Intent intent = new Intent(ctx, VideoHistoryActivity.class);
            if (videoHistory != null) {
                FirebaseUtils.logEvent(ctx, "USER_BTN_RATIODLG_DOWNLOAD_START");
                intent.putExtra("videoHistory", videoHistory);
            }
            ctx.startActivity(intent);
        } else {
            ViewUtils.showFullAdsAndNav(ctx, true, new ViewUtils.IOnAdsBeforeCallback() {
                public void onAdsBefore() {
                    Intent intent = new Intent(ctx, VideoHistoryActivity.class);
                    if (videoHistory != null) {
                        FirebaseUtils.logEvent(ctx, "USER_BTN_RATIODLG_DOWNLOAD_START");
                        intent.putExtra("videoHistory", videoHistory);
                    }
                    ctx.startActivity(intent);
                }

                public void onAdsAfter() {}
            });
        }
    }

    @Override
    public void initControl() {
        if (nIsPrivate == 1) {
            FirebaseUtils.logEvent(mCtx, "PRIVATE_PRIVATEFOLDER_DISPLAY");
            if (PackageConfigUtils.isPackage3()) {
                setStatusTitle(getResources().getString(R.string.private_files));
            } else {
                setStatusTitle(getResources().getString(R.string.private_folder));
            }
        } else {
            if (PackageConfigUtils.isPackage2()) {
                setStatusTitle(getResources().getString(R.string.download));
            } else {
                setStatusTitle(getResources().getString(R.string.my_files));
            }
            if (PackageConfigUtils.isPackage3()) {
                // Only package 3 builds, and only in the normal list, get the header button that
                // opens PrivateFolderActivity.
                setRightImg(R.mipmap.private_folder, 0, new View.OnClickListener() {
                    public void onClick(View view) {
                        PrivateFolderActivity.navThis(mCtx);
                    }
                });
            }
        }

        // nIsPrivate must keep this value until onDestroy, which repeats the same test.
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered.
        if (nIsPrivate == 0) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Constant.ACTION_REFRESH_HISTORY_LIST);
            filter.addAction(Constant.ACTION_DOWNLOAD_FINISHED);
            registerReceiver(this.mBroadcastRecv, filter);
        }
    }

    @Override
    public void initData() {
        mFragmentDownload = new DownloadFragment();
        mFragmentDownload.setIsPrivate(nIsPrivate);
        FragmentManager fmgr = getSupportFragmentManager();
        FragmentTransaction ft = fmgr.beginTransaction();
        ft.add(R.id.fl_container, mFragmentDownload);
        ft.commit();
        // commit() only schedules the transaction, so the waiting video is handed to the fragment
        // object before that transaction has run.
        if (mVideoHistory != null) {
            mFragmentDownload.setVideoHistoryWaitDownload(mVideoHistory);
        }
    }

    @Override
    public void onBaseCreate() {
        x.view().inject(this);
        // Both extras are read here. A missing videoHistory gives null and a missing isPrivate
        // gives 0.
        mVideoHistory = (VideoHistoryModel) mIntent.getSerializableExtra("videoHistory");
        nIsPrivate = mIntent.getIntExtra("isPrivate", 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (nIsPrivate == 0) {
            unregisterReceiver(this.mBroadcastRecv);
        }
    }

    public void onResume() {
        super.onResume();
        // mNewMainActivity is a static reference that may be null, so the call is guarded.
        if (NewMainActivity.mNewMainActivity != null) {
            NewMainActivity.mNewMainActivity.clipboardMonitor();
        }
    }

    @Override
    public void onCreateBefore() {

    }

    /**
     * Does nothing until initData has created the fragment.
     */
    public void refreshListView() {
        if (mFragmentDownload != null) {
            mFragmentDownload.refreshListView();
        }
    }
}
