/*
 * Runs the main browser screen. It shows tabbed WebFragment pages in fl_container, with an address
 * box, home tags or a bookmark grid, and a floating download button that turns green when the
 * current tab reports media it has found. URLs arrive from typing, the clipboard, share intents,
 * local broadcasts, notifications and push data. Instagram links go through checkUrl, which
 * resolves them with FetchVideoUtils and passes the results to the DownloadFragment; other URLs
 * load in the current tab. mCurrentFragment and mCurrentFragmentWeb track the shown fragment and
 * tab, mArrayVideoHistorys holds the current page's media, and szChkingUrl stops the same URL from
 * being checked twice at once.
 */
package com.belraria.videodownloader;

import app.main.listener.HomeIconClickListener;
import app.main.listener.SettingClickListener;
import app.main.listener.MoreClickListener;
import app.main.listener.MoreIconClickListener;
import app.main.listener.HowDownloadClickListener;
import app.main.listener.DownloadMethodClickListener;
import app.main.listener.TabsCountClickListener;
import app.main.listener.BookmarkItemClickListener;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.belraria.videodownloader.activity.MultiplyPreviewActivity;
import com.belraria.videodownloader.activity.VideoHistoryActivity;
import com.belraria.videodownloader.activity.VideoHistoryPagerActivity;
import com.belraria.videodownloader.base.BaseFragmentActivity;
import com.belraria.videodownloader.base.ProgressDlg;
import com.belraria.videodownloader.callback.IBrowseTabsCallback;
import com.belraria.videodownloader.downloadutility.Constant;
import com.belraria.videodownloader.downloadutility.fetch.FetchInstagram;
import com.belraria.videodownloader.downloadutility.fetch.IFetchFactory;
import com.belraria.videodownloader.fragment.DownloadFragment;
import com.belraria.videodownloader.fragment.WebFragment;
import com.belraria.videodownloader.nativetemplates.TemplateView;
import com.belraria.videodownloader.service.ClipboardMonService;
import com.belraria.videodownloader.utils.FetchVideoUtils;
import com.belraria.videodownloader.utils.FirebaseUtils;
import com.belraria.videodownloader.utils.GlobalSetting;
import com.belraria.videodownloader.utils.GoogleAdsUtils;
import com.belraria.videodownloader.utils.ImageLoadingUtils;
import com.belraria.videodownloader.utils.JsonToEntity;
import com.belraria.videodownloader.utils.PackageConfigUtils;
import com.belraria.videodownloader.utils.SpUtils;
import com.belraria.videodownloader.utils.StatusBarUtil;
import com.belraria.videodownloader.utils.StringUtils;
import com.belraria.videodownloader.utils.Utility;
import com.belraria.videodownloader.view.BaseDialogView;
import com.belraria.videodownloader.view.DialogAds;
import com.belraria.videodownloader.view.DialogChooseResolute;
import com.belraria.videodownloader.view.DialogExit;
import com.belraria.videodownloader.view.DialogLoginInsTip;
import com.belraria.videodownloader.view.DialogWhyLoginIns;
import com.belraria.videodownloader.view.PopupBrowseTabs;
import com.belraria.videodownloader.view.PopupDownloadFinished;
import com.belraria.videodownloader.view.PopupHomeMore;
import com.belraria.videodownloader.view.PopupLikeBrowseHistory;
import com.belraria.videodownloader.view.ViewUtils;
import com.belraria.videodownloader.viewmodel.DataViewModel;
import com.belraria.videodownloader.viewmodel.DbViewModel;
import com.belraria.videodownloader.vo.BookmarkModel;
import com.belraria.videodownloader.vo.NotificationModel;
import com.belraria.videodownloader.vo.VideoHistoryModel;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.ResponseType;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseListener;
import com.androidnetworking.internal.ANRequestQueue;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import okhttp3.Response;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

@ContentView(R.layout.activity_new_main)
public class NewMainActivity extends BaseFragmentActivity {
    /**
     * Several of these views exist only in some layouts. The code null-checks img_set, img_home_1,
     * img_more_1, ll_how_download, btn_download_method, ll_title_container, ll_home_container,
     * ll_search_container and template before it uses them.
     */
    @ViewInject(R.id.img_set)
    public ImageView img_set;
    @ViewInject(R.id.btn_download_method)
    public Button btn_download_method;
    @ViewInject(R.id.img_home)
    public ImageView img_home;
    @ViewInject(R.id.img_home_1)
    public ImageView img_home_1;
    @ViewInject(R.id.img_more)
    public ImageView img_more;
    @ViewInject(R.id.img_more_1)
    public ImageView img_more_1;
    @ViewInject(R.id.img_nav)
    public ImageView img_nav;
    @ViewInject(R.id.img_search_logo)
    public ImageView img_search_logo;
    @ViewInject(R.id.et_url)
    public EditText et_url;
    @ViewInject(R.id.tv_home)
    public TextView tv_home;
    @ViewInject(R.id.fl_container)
    public FrameLayout fl_container;
    @ViewInject(R.id.rl_download_container)
    public RelativeLayout rl_download_container;
    @ViewInject(R.id.img_tab_back)
    public ImageView img_tab_back;
    @ViewInject(R.id.img_tab_forward)
    public ImageView img_tab_forward;
    @ViewInject(R.id.ll_back)
    public LinearLayout ll_back;
    @ViewInject(R.id.ll_forward)
    public LinearLayout ll_forward;
    @ViewInject(R.id.ll_home)
    public LinearLayout ll_home;
    @ViewInject(R.id.ll_videos)
    public LinearLayout ll_videos;
    @ViewInject(R.id.tv_files)
    public TextView tv_files;
    @ViewInject(R.id.ll_tabs)
    public LinearLayout ll_tabs;
    @ViewInject(R.id.img_download)
    public ImageView img_download;
    @ViewInject(R.id.img_thumb2)
    public ImageView img_thumb2;
    @ViewInject(R.id.img_folder)
    public ImageView img_folder;
    @ViewInject(R.id.tv_tabs_count)
    public TextView tv_tabs_count;
    @ViewInject(R.id.img_tabs)
    public ImageView img_tabs;
    @ViewInject(R.id.tv_tabs)
    public TextView tv_tabs;
    @ViewInject(R.id.view_red_dot)
    public View view_red_dot;
    @ViewInject(R.id.gv_container)
    public GridView gv_container;
    @ViewInject(R.id.ll_home_container)
    public LinearLayout ll_home_container;
    @ViewInject(R.id.ll_title_container)
    public LinearLayout ll_title_container;
    @ViewInject(R.id.ll_progress)
    public LinearLayout ll_progress;
    @ViewInject(R.id.img_progress)
    public ImageView img_progress;
    @ViewInject(R.id.tv_progress)
    public TextView tv_progress;
    @ViewInject(R.id.tv_downloading_count)
    public TextView tv_downloading_count;
    @ViewInject(R.id.ll_how_download)
    public LinearLayout ll_how_download;
    @ViewInject(R.id.ll_title)
    public LinearLayout ll_title;
    @ViewInject(R.id.ll_search_container)
    public LinearLayout ll_search_container;
    @ViewInject(R.id.ll_home_tag_container)
    public LinearLayout ll_home_tag_container;
    @ViewInject(R.id.ll_tag_row_1)
    public LinearLayout ll_tag_row_1;
    @ViewInject(R.id.ll_tag_row_2)
    public LinearLayout ll_tag_row_2;
    @ViewInject(R.id.my_template_main)
    public TemplateView template;

    /**
     * Request code for the storage permission prompt; onRequestPermissionsResult reacts only to
     * results that carry this code.
     */
    public final int PERMISSION_CODE_STORAGE = 256;
    /**
     * Set to the running instance in initControl, so code holding no context reference can reach
     * this activity through the static field.
     */
    public static NewMainActivity mNewMainActivity;
    /**
     * Substring that marks YouTube links. The address box shows such tagged URLs in grey, and
     * clipboardMonitor ignores clipboard text that contains it.
     */
    public static final String URL_YOUTUBE = "youtube";
    /**
     * Media found on the current page. onCheckedVideos refills it; page changes, the home button,
     * onClearVideos and onPrepare empty it. The download button uses element 0 to choose between a
     * direct download and the resolution chooser.
     */
    public ArrayList<VideoHistoryModel> mArrayVideoHistorys = new ArrayList<>();
    /**
     * img_nav compares its drawable with mDrawableRefresh by identity. Only setImageDrawable with
     * this exact instance makes the next tap reload the tagged URL. setImageResource in
     * onTextChanged installs a different object, so after typing the tap navigates to the typed
     * text instead.
     */
    public Drawable mDrawableArrow;
    public Drawable mDrawableRefresh;
    public ValueAnimator mAnimator;
    public ValueAnimator mValueAnimator;
    /**
     * Bounce animator for the download icon, created once in startDownloadAnimate and only paused
     * afterwards. The download button treats a running, unpaused animator as "detection still in
     * progress".
     */
    public ObjectAnimator mObjectAnimator;
    public DialogLoginInsTip mDialogLoginInsTip;
    public DialogAds mDlgAds;
    public DialogWhyLoginIns mDialogWhyLoginIns;
    public DialogExit mDialogExit;
    /**
     * Every open tab in creation order. removeTab falls back to index 0 when the shown tab is
     * closed, and refreshTabsCount shows this list's size.
     */
    public ArrayList<WebFragment> mArrayFragmentWebs = new ArrayList<>();
    /**
     * Bookmarks parsed from the bookmark.json asset in initBookmark; stays null if reading or
     * parsing fails.
     */
    public ArrayList<BookmarkModel> mArrayBookmarks = null;
    public HomeBookmarkAdapter mAdapterBookmark;
    public WebFragment mCurrentFragmentWeb;
    /**
     * The fragment shown in fl_container. When PackageConfigUtils.isPackage1() is true it can be a
     * DownloadFragment while mCurrentFragmentWeb still points at the last web tab, so the two are
     * compared to tell which one is on screen.
     */
    public Fragment mCurrentFragment;
    public PopupHomeMore mPopupHomeMore;
    public ProgressDlg mProgAdsDlg;
    /**
     * Set in onPause and cleared in onResume; showDownloadFinished skips the ad dialog while it is
     * true.
     */
    public boolean mIsPause = false;
    public PopupLikeBrowseHistory mPopLikeBrowseHistory;
    public PopupBrowseTabs mPopupBrowseTabs;
    public DownloadFragment mFragmentDownload;
    public DownloadFragment mFragmentDownloadFinished;
    public PopupDownloadFinished mPopupDownloadFinished;

    /**
     * Address bar state: NORMAL after typing or on home, LOADING after a new URL is reported by
     * onOverrideUrl, COMPLETE when a non-home page finishes loading.
     */
    public enum WebViewStatus {
        NORMAL, LOADING, COMPLETE
    }

    public WebViewStatus mWebViewStatus = WebViewStatus.NORMAL;
    /**
     * Last URL that onCheckedVideos reported. A failure report goes out only when a new URL
     * differs from this one and already has more than one empty detection. clipboardMonitor also
     * overwrites it with the stored auto-checked URL.
     */
    public String szLastUrl = "";
    /**
     * Last URL passed to onOverrideUrl; a repeat of the same URL is ignored so the address bar and
     * download state are not reset twice.
     */
    public String szLastOverrideUrl = "";
    /**
     * Number of empty detection results per page URL. It is incremented on each empty result and
     * removed on success or once a failure has been reported.
     */
    public HashMap<String, Integer> dct_urls = new HashMap<>();
    /**
     * URL that checkUrl is resolving at the moment. It is cleared when the progress dialog is
     * dismissed, after a successful fetch, and after the reported failure codes, which lets the
     * same URL be checked again.
     */
    public String szChkingUrl = "";
    /**
     * True while the first-launch guide is on screen. onResume skips clipboardMonitor while it is
     * set, and the guide-dismissed broadcast clears it and runs the clipboard check.
     */
    public boolean mIsShowHowDownload = false;
    /**
     * Finger offset inside the download button, captured on press and again when a drag starts;
     * used to move the button's margins as the finger moves.
     */
    public float fX = 0;
    public float fY = 0;
    /**
     * Screen size in pixels, read in initData. The drag handler subtracts the button's window
     * position from it to turn that position into right and bottom margins.
     */
    public int nScreenHeight = 0;
    public int nScreenWidth = 0;
    /**
     * Status bar height, measured lazily on the first drag from the visible display frame, so the
     * button cannot be dragged beneath the status bar.
     */
    public int nStatusBarHeight = 0;
    public boolean mIsDraging = false;
    /**
     * Time of the last press on the download button; a move that comes 1500 ms or more after it
     * counts as a long-press drag.
     */
    public long nDownTime = 0L;
    public long mMilSec = 0L;

    /**
     * Routes the app-internal actions registered in initControl to this screen: finished-download
     * ad, opening a URL, starting a download, refreshing the search icon, closing the progress
     * dialog, guide dismissal and the first native ad load. It is unregistered in onDestroy.
     */
    public BroadcastReceiver mBroadcastRecv = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Constant.ACTION_DOWNLOAD_FINISHED.equals(intent.getAction())) {
                VideoHistoryModel model = (VideoHistoryModel) intent.getSerializableExtra("videoHistory");
                showDownloadFinished(model);
            } else if (Constant.ACTION_OPEN_WEB_URL.equals(intent.getAction())) {
                String url = intent.getStringExtra("url");
                // Opened URLs go through instagramUrl, which resolves Instagram links directly
                // when auto-checking applies and otherwise opens a new web tab.
                instagramUrl(url);
            } else if (Constant.ACTION_START_DOWNLOAD_ITEM.equals(intent.getAction())) {
                VideoHistoryModel historyModel = (VideoHistoryModel) intent.getSerializableExtra("VideoHistory");
                startDownload(historyModel);
            } else if (Constant.ACTION_CHANGED_SEARCH_ICON.equals(intent.getAction())) {
                setDefaultSearchIcon();
            } else if (Constant.ACTION_CLOSE_INDICATOR.equals(intent.getAction())) {
                if (mProgressDlg != null) {
                    mProgressDlg.closeProgressDlg();
                }
            } else if (Constant.ACTION_HOW_DOWNLOAD_DISMISS.equals(intent.getAction())) {
                // Closing the first-launch guide is what lets the clipboard check run on the first
                // session, since onResume skipped it while the guide was up.
                mIsShowHowDownload = false;
                clipboardMonitor();
            } else if (Constant.ACTION_FIRST_NATIVE_ADS_LOAD_SUCCESS.equals(intent.getAction())) {
                showNativeAds();
            }
        }
    };

    // Moves the download icon to the top margin passed in arg1
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Moves img_download to the top margin in pixels carried in arg1. The cast assumes the
            // icon sits inside a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img_download.getLayoutParams();
            layoutParams.topMargin = Utility.getSafeInt32(msg.arg1);
            img_download.setLayoutParams(layoutParams);
            img_download.requestLayout();
        }
    };

    /**
     * Starts this screen with a plain explicit intent and no extras.
     */
    public static void navThis(Context context) {
        context.startActivity(new Intent(context, NewMainActivity.class));
    }

    @Override
    public void onBaseCreate() {
        x.view().inject(this);
        // Only the isPackage3 build tints the status bar with the highlight color.
        if (PackageConfigUtils.isPackage3()) {
            StatusBarUtil.setColor(this, mCtx.getResources().getColor(R.color.main_highlight_color), 1);
        }
    }

    @Override
    public void initControl() {
        // Wires each click, touch, key, text and focus handler, builds the bookmark grid and
        // Package1 extras when their views exist, and registers the broadcast receiver. Everything
        // here depends on the injected view fields being set already.
        mNewMainActivity = this;
        mDrawableArrow = getResources().getDrawable(R.mipmap.full_web_arrow_forward);
        mDrawableRefresh = getResources().getDrawable(R.mipmap.full_web_refresh);
        FirebaseUtils.logEvent(mCtx, "HOME_DISPLAY");
        startClipboardService();
        img_nav.setOnClickListener((view) -> {
            if (mPopLikeBrowseHistory != null && mPopLikeBrowseHistory.isShowing()) {
                mPopLikeBrowseHistory.dismiss();
                mPopLikeBrowseHistory = null;
            }
            if (mCurrentFragmentWeb != null) {
                String url = Utility.getSafeString(et_url.getText()).trim();
                if (Utility.isNullOrEmpty(url)) return;
                // In refresh mode the box may be showing the page title, so the full URL kept in
                // et_url's tag is reloaded instead. Text that was typed is first reported by
                // thread_report.
                if (img_nav.getDrawable() == mDrawableRefresh) {
                    url = Utility.getSafeString(et_url.getTag());
                } else {
                    thread_report(url);
                }
                int iIdx = url.lastIndexOf(".");
                boolean isValidParam = false;
                if (iIdx > 0) {
                    String szParam = url.substring(iIdx);
                    isValidParam = (szParam.length() > 1);
                }
                if (isValidParam) {
                    if (url.startsWith("www.")) {
                        url = "http://" + url;
                    } else if (!url.startsWith("http")) {
                        url = "http://www." + url;
                    }
                }
                if (!url.startsWith("http")) {
                    url = Utility.getSearchUrl(mCtx, url);
                }
                if (!Utility.isNullOrEmpty(url)) {
                    FirebaseUtils.logEvent(mCtx, "HOME_URL_START");
                    Utility.hiddenInput(mCtx, et_url);
                    // Instagram links that qualify for auto-checking skip the web view. They are
                    // resolved directly, with a progress dialog and an "already downloaded" toast,
                    // after focus leaves the box.
                    if (isInstagramUrlAutoChecking(url)) {
                        clearEditFocus();
                        checkUrl(url, true, true, 0);
                    } else {
                        hiddenHomeTag();
                        mCurrentFragmentWeb.stopLoading();
                        mCurrentFragmentWeb.loadUrl(url);
                    }
                    // URLs that IFetchFactory cannot type are reported with the value 5, whereas
                    // thread_report passes 6 for typed URLs.
                    if (IFetchFactory.getVideoUrlType(url) == IFetchFactory.VIDEO_URL_TYPE.UNKNOWN) {
                        DataViewModel.sharedInstance().threadResolveFailUrl(url, 5);
                    }
                }
                // After any navigation the icon becomes the refresh drawable, so a second tap
                // reloads the same tagged URL.
                img_nav.setImageDrawable(mDrawableRefresh);
            }
        });
        et_url.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                Log.i("NewMainActivity", "hasFocus?" + hasFocus);
            }
        });
        et_url.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text change, whether typed or set by code, resets the nav icon to the
                // forward arrow and the state to NORMAL. Text is greyed when the tagged URL is a
                // YouTube link.
                img_nav.setImageResource(R.mipmap.full_web_arrow_forward);
                mWebViewStatus = WebViewStatus.NORMAL;
                if (Utility.getSafeString(et_url.getTag()).toLowerCase().contains(URL_YOUTUBE)) {
                    et_url.setTextColor(Color.parseColor("#888888"));
                } else {
                    et_url.setTextColor(getResources().getColor(R.color.et_url_foreground_color));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only edits made while the box has focus drive the suggestion popup. Titles set
                // by code while the box is unfocused leave it alone, and clearing the text closes
                // the popup.
                if (!et_url.hasFocus()) return;
                if (Utility.isNullOrEmpty(editable.toString())) {
                    if (mPopLikeBrowseHistory != null && mPopLikeBrowseHistory.isShowing()) {
                        mPopLikeBrowseHistory.dismiss();
                        mPopLikeBrowseHistory = null;
                    }
                    return;
                }
                // The popup is created only when none is showing; otherwise the open one is reused
                // and refreshData filters it by the current text.
                if (mPopLikeBrowseHistory == null || !mPopLikeBrowseHistory.isShowing()) {
                    mPopLikeBrowseHistory = new PopupLikeBrowseHistory(mCtx);
                    mPopLikeBrowseHistory.showDialogView(et_url);
                }
                mPopLikeBrowseHistory.refreshData(et_url.getText().toString());
            }
        });
        et_url.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter on key-down takes the same path as tapping the nav icon; returning true
                // consumes the key so the box does not insert a newline.
                if ((event.getAction() == KeyEvent.ACTION_DOWN)
                        && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    img_nav.performClick();
                    return true;
                }
                return false;
            }
        });
        et_url.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // On gaining focus the box swaps the shown title for the full tagged URL 100 ms
                // later and selects it all for easy replacing. On losing focus it shows the tab's
                // title when there is one, else the tagged URL.
                if (hasFocus) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            et_url.setText(Utility.getSafeString(et_url.getTag()));
                            et_url.setSelection(0,  Utility.getSafeString(et_url.getTag()).length());
                        }
                    }, 100);

                } else {
                    if (mCurrentFragmentWeb != null && !Utility.isNullOrEmpty(mCurrentFragmentWeb.getWebTitle())) {
                        et_url.setText(mCurrentFragmentWeb.getWebTitle());
                    } else {
                        et_url.setText(Utility.getSafeString(et_url.getTag()));
                    }
                }
            }
        });
        // Each home tag view carries its target URL in its tag; both tag rows get the same kind of
        // listener.
        for (int i = 0; i < ll_tag_row_1.getChildCount(); i++) {
            View view = ll_tag_row_1.getChildAt(i);
            view.setOnClickListener(ll_tag_item_onClicked());
        }
        for (int i = 0; i < ll_tag_row_2.getChildCount(); i++) {
            View view = ll_tag_row_2.getChildAt(i);
            view.setOnClickListener(ll_tag_item_onClicked());
        }
        // A non-empty tag on the download button is a stories URL set by onInstagramStories. With
        // an empty tag, found media start a download, and with no media a message explains why
        // nothing is available.
        rl_download_container.setOnClickListener((view) -> {
            String url = Utility.getSafeString(rl_download_container.getTag());
            if (Utility.isNullOrEmpty(url)) {
                if (mArrayVideoHistorys.size() > 0) {
                    // Entries without a title take the page title, so downloads are not saved
                    // untitled.
                    String szTitle = mCurrentFragmentWeb.getWebTitle();
                    if (!Utility.isNullOrEmpty(szTitle)) {
                        for (VideoHistoryModel historyModel : mArrayVideoHistorys) {
                            if (Utility.isNullOrEmpty(historyModel.title)) {
                                historyModel.title = szTitle;
                            }
                        }
                    }
                    showRedDot(true);
                    VideoHistoryModel model = mArrayVideoHistorys.get(0);
                    // Instagram media and Facebook photos download straight away with every entry.
                    // Other media open the resolution chooser anchored to the address box.
                    if (model.isInstgramUrl()) {
                        FirebaseUtils.logEvent(mCtx, "BROWSER_INS_STARTDOWNLOAD");
                        mFragmentDownload.insertAndDownloadJpg(mArrayVideoHistorys);
                    }else if(model.isFbUrl() && ("jpg".equals(model.media_type))){
                        mFragmentDownload.insertAndDownloadJpg(mArrayVideoHistorys);
                    }
                    else {
                        new DialogChooseResolute(mCtx).showDialog(et_url, mArrayVideoHistorys);
                    }
                } else {
                    // A running, unpaused bounce animator means detection is still going on, so
                    // the user is told to wait rather than shown a "no video" message.
                    if (mObjectAnimator != null && !mObjectAnimator.isPaused()) {
                        Utility.toastMakeError(mCtx, mCtx.getResources().getString(R.string.video_getting));
                    }else{
                        FirebaseUtils.logEvent(mCtx, "BROWSER_PLAYFIRSTDLG_DISPLAY");
                        String szFetchUrl = mCurrentFragmentWeb != null ? mCurrentFragmentWeb.getCurrentUrl() : "";
                        // YouTube pages get their own dialog, the main build shows loaded-page
                        // tips, and the other builds say no video was found.
                        if (Utility.isYoutubeUrl(szFetchUrl)) {
                            showYoutubeDialog();
                        } else if (PackageConfigUtils.isPackageMain()) {
                            ViewUtils.showLoadedTips(mCtx);
                        } else {
                            ViewUtils.showNoVideoFound(mCtx);
                        }
                    }
                }
            } else {
                // Only stories URLs in the tag are acted on; they are resolved with the built-in
                // cookie rather than the user's login.
                if (Utility.isStoriesUrl(url)) {
                    instagramStories(url);
                }
            }
        });
        // After a long press the download button can be dragged around the screen
        rl_download_container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The drag starts only on a move 1500 ms or more after the press, and the first
                // drag move recaptures the offset, 26 dp lower on Y. Margins are measured from the
                // right and bottom. Example: screen width 1080 and button left 900, width 150,
                // give a base right margin of 30; a finger 20 px right of fX lowers it to 10,
                // moving the button right. Margins are clamped to the screen and kept off the
                // status bar.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    fX = event.getX();
                    fY = event.getY();
                    nDownTime = System.currentTimeMillis();
                }else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    long  time= System.currentTimeMillis() - nDownTime;
                    boolean isLongPress = time >= 1500L;
                    if (isLongPress) {
                        if (!mIsDraging) {
                            fX = event.getX();
                            fY = event.getY() + Utility.dip2px(mCtx, 26);
                        }
                        mIsDraging = true;
                        int[] outLocation = new int[2];
                        rl_download_container.getLocationInWindow(outLocation);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rl_download_container.getLayoutParams();
                        params.rightMargin = nScreenWidth - outLocation[0] - rl_download_container.getWidth() + (int)(fX - event.getX());
                        params.bottomMargin = nScreenHeight - outLocation[1] - rl_download_container.getHeight() + (int)(fY - event.getY());
                        if (params.rightMargin >= nScreenWidth - rl_download_container.getWidth()) {
                            params.rightMargin = nScreenWidth - rl_download_container.getWidth();
                        }
                        if (params.rightMargin <= 0) {
                            params.rightMargin = 0;
                        }
                        if (nStatusBarHeight == 0) {
                            Rect frame = new Rect();
                            getWindow().getDecorView().getWindowVisibleDisplayFrame(
                                    frame);
                            nStatusBarHeight = frame.top;
                        }
                        if (params.bottomMargin >= nScreenHeight - rl_download_container.getHeight() - nStatusBarHeight) {
                            params.bottomMargin = nScreenHeight - rl_download_container.getHeight() - nStatusBarHeight;
                        }
                        if (params.bottomMargin <= 0) {
                            params.bottomMargin = 0;
                        }
                        rl_download_container.setLayoutParams(params);
                        rl_download_container.requestLayout();
                    }
                }else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Consuming the release after a drag stops the click handler from firing; any
                    // other release returns false so a normal tap still counts as a click.
                    if (mIsDraging) {
                        mIsDraging = false;
                        return true;
                    }
                }
                return false;
            }
        });
        // These listener classes each receive the activity itself and act on its public fields.
        if (img_home_1 != null) {
            img_home_1.setOnClickListener(new HomeIconClickListener(this));
        }
        if (img_set != null) {
            img_set.setOnClickListener(new SettingClickListener(this));
        }
        img_more.setOnClickListener(new MoreClickListener(this));
        if (img_more_1 != null) {
            img_more_1.setOnClickListener(new MoreIconClickListener(this));
        }
        if (ll_how_download != null) {
            ll_how_download.setOnClickListener(new HowDownloadClickListener(this));
        }
        if (btn_download_method != null) {
            btn_download_method.setOnClickListener(new DownloadMethodClickListener(this));
        }
        // When isPackage1 is true and a download tab is on screen, the web tab is brought back
        // first. Going back with no history left after the step shows the home tags.
        ll_back.setOnClickListener((view) -> {
            if (mCurrentFragmentWeb != null) {
                if (PackageConfigUtils.isPackage1()) {
                    if (mCurrentFragment != mCurrentFragmentWeb) {
                        switchBottomTabs(mCurrentFragmentWeb);
                        if (ll_title != null) {
                            ll_title.setVisibility(View.VISIBLE);
                        }
                        setBottomChecked(mCurrentFragmentWeb);
                    }
                }
                if (mCurrentFragmentWeb.canGoBack()) {
                    mCurrentFragmentWeb.goBack();
                }
                if (!mCurrentFragmentWeb.canGoBack()) {
                    showHomeTag();
                }
            }
        });
        // Same tab restore as back; the home tags are hidden only when the tab actually moves
        // forward.
        ll_forward.setOnClickListener((view) -> {
            if (mCurrentFragmentWeb != null) {
                if (PackageConfigUtils.isPackage1()) {
                    if (mCurrentFragment != mCurrentFragmentWeb) {
                        switchBottomTabs(mCurrentFragmentWeb);
                        if (ll_title != null) {
                            ll_title.setVisibility(View.VISIBLE);
                        }
                        setBottomChecked(mCurrentFragmentWeb);
                    }
                }
                if (mCurrentFragmentWeb.canGoForward()) {
                    mCurrentFragmentWeb.goForward();
                    hiddenHomeTag();
                }
            }
        });
        // Home loads an empty URL in the current tab, clears the detected media, hides and resets
        // the download button, stops the bounce, restores the default search icon and shows the
        // native ad if one is ready.
        ll_home.setOnClickListener((view) -> {
            if (mCurrentFragmentWeb != null) {
                mCurrentFragmentWeb.loadUrl("");
                setEditUrlText("");
            }
            setHome();
            mArrayVideoHistorys.clear();
            rl_download_container.setVisibility(View.INVISIBLE);
            img_download.setImageResource(R.mipmap.full_download_gray);
            stopDownloadAnimate();
            rl_download_container.setBackgroundResource(R.drawable.shape_circle_download);
            rl_download_container.setTag("");
            setDefaultSearchIcon();
            showNativeAds();
        });
        // Press colors apply only in the main build; returning false lets the click handler below
        // still run.
        ll_videos.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (PackageConfigUtils.isPackageMain()) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        img_folder.setImageResource(R.mipmap.full_folder_pressed);
                        tv_files.setTextColor(Color.parseColor("#F96656"));
                    } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        img_folder.setImageResource(R.mipmap.full_folder);
                        tv_files.setTextColor(Color.parseColor("#5E5F70"));
                    }
                }
                return false;
            }
        });
        ll_videos.setOnClickListener((view) -> {
            // The Files tab goes to a different place per build: the finished-downloads fragment
            // when isPackage1 is true, the pager screen when isPackage4 is true, otherwise the
            // history screen with the red dot cleared.
            if (PackageConfigUtils.isPackage1()) {
                switchBottomTabs(mFragmentDownloadFinished);
            } else if (PackageConfigUtils.isPackage4()) {
                VideoHistoryPagerActivity.navThis(mCtx);
            } else {
                resetHome();
                FirebaseUtils.logEvent(mCtx, "HOME_TAP_FILES");
                showRedDot(false);
                VideoHistoryActivity.navThis(mCtx, null);
            }
        });
        if (PackageConfigUtils.isPackage1()) {
            tv_tabs_count.setOnClickListener(new TabsCountClickListener(this));
        }
        ll_tabs.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    img_tabs.setImageResource(R.mipmap.full_tabs_pressed);
                    tv_tabs.setTextColor(getResources().getColor(R.color.tab_color_pressed));
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    img_tabs.setImageResource(R.mipmap.full_tabs);
                    tv_tabs.setTextColor(getResources().getColor(R.color.tab_color_normal));
                }
                return false;
            }
        });
        // Package2 and Package3 open the tabs dialog, passing 1 for a private current tab and 0
        // otherwise. When isPackage1 is true the popup opens only if the web tab is on screen;
        // otherwise the web tab is restored and the home action runs if the tab is on home. Other
        // builds always open the popup.
        ll_tabs.setOnClickListener((view) -> {
            FirebaseUtils.logEvent(mCtx, "HOME_TAP_TABS");
            if (PackageConfigUtils.isPackage2() || PackageConfigUtils.isPackage3()) {
                ViewUtils.showDialogBrowseTabs(mCtx, getSupportFragmentManager(), mArrayFragmentWebs, onBrowseTabsCallback(), mCurrentFragmentWeb.isPrivateMode() ? 1 : 0);
            } else if (PackageConfigUtils.isPackage1()) {
                if (mCurrentFragment == mCurrentFragmentWeb) {
                    mPopupBrowseTabs = new PopupBrowseTabs(mCtx, mArrayFragmentWebs);
                    mPopupBrowseTabs.showDialogView(getWindow().getDecorView(), onBrowseTabsCallback());
                    setBottomChecked(mCurrentFragmentWeb);
                } else {
                    switchBottomTabs(mCurrentFragmentWeb);
                    if (mCurrentFragmentWeb.isHome()) {
                        ll_home.performClick();
                    }
                }
            } else {
                mPopupBrowseTabs = new PopupBrowseTabs(mCtx, mArrayFragmentWebs);
                mPopupBrowseTabs.showDialogView(getWindow().getDecorView(), onBrowseTabsCallback());
            }
        });
        if (gv_container != null) {
            initBookmark();
        }
        if (PackageConfigUtils.isPackage1()) {
            initPackage1();
        }
        // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts from this app.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Constant.ACTION_DOWNLOAD_FINISHED);
        filter.addAction(Constant.ACTION_OPEN_WEB_URL);
        filter.addAction(Constant.ACTION_START_DOWNLOAD_ITEM);
        filter.addAction(Constant.ACTION_CHANGED_SEARCH_ICON);
        filter.addAction(Constant.ACTION_CLOSE_INDICATOR);
        filter.addAction(Constant.ACTION_HOW_DOWNLOAD_DISMISS);
        filter.addAction(Constant.ACTION_FIRST_NATIVE_ADS_LOAD_SUCCESS);
        ContextCompat.registerReceiver(this, mBroadcastRecv, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void initData() {
        // Screen size is read before any drag can happen. When isPackage1 is true the download
        // fragment is a visible child of fl_container; otherwise it is a headless fragment tagged
        // "downloadFragment". commitNowAllowingStateLoss attaches it at once, so startDownload and
        // showDownloadDialog can use it right away.
        nScreenWidth = mCtx.getResources().getDisplayMetrics().widthPixels;
        nScreenHeight = mCtx.getResources().getDisplayMetrics().heightPixels;
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (PackageConfigUtils.isPackage1()) {
            mFragmentDownload = DownloadFragment.newInstance(1);
            transaction.add(R.id.fl_container, mFragmentDownload);
        } else {
            mFragmentDownload = new DownloadFragment();
            transaction.add(mFragmentDownload, "downloadFragment");
        }
        transaction.commitNowAllowingStateLoss();
        // The first web tab is created only after the download fragment and first-launch check,
        // then the launching intent's notification or shared text is handled.
        checkPermission(false);
        firstLaunch();
        newWebTab();
        firebaseMsg();
        navPreviewByNotify(mIntent);
    }

    private void checkPermission(boolean isRetry) {
        // Asks for both storage permissions when write access is missing; the answer comes back in
        // onRequestPermissionsResult under PERMISSION_CODE_STORAGE.
        if (ContextCompat.checkSelfPermission(mCtx, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    PERMISSION_CODE_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result, write storage, is checked. A denial shows a prompt whose button
        // asks again, so the user can keep retrying.
        if (requestCode == PERMISSION_CODE_STORAGE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
            ViewUtils.showGrantPermissionResult(mCtx, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkPermission(false);
                }
            });
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // The bookmark request opens the returned bookmark's URL in a new tab. The Instagram
            // login request reloads the last auto-checked URL when data comes back, and otherwise
            // explains why login is needed.
            if (requestCode == Constant.RQ_BOOKMARK) {
                if (data != null) {
                    BookmarkModel bookmark = (BookmarkModel) data.getSerializableExtra("bookmark");
                    // The returned bookmark opens in a new tab rather than replacing the current
                    // page.
                    newWebTab(bookmark.url);
                }
            } else if (requestCode == Constant.RQ_INS_LOGIN_SUCCESS) {
                if (data != null) {
                    instagramUrl(DbViewModel.sharedInstance().getParamValue(DbViewModel.PN_AUTO_CHECKED_LAST_URL));
                } else {
                    mDialogWhyLoginIns = new DialogWhyLoginIns(mCtx);
                    mDialogWhyLoginIns.showDialogView();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void startClipboardService() {
        // Clipboard monitoring as a service runs only below Android Q. It starts when the saved
        // preference allows it, and any exception from startService is printed and ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return;
        }
        GlobalSetting.isClipMonServiceRunning = SpUtils.getIsMonClipboard();
        if (GlobalSetting.isClipMonServiceRunning) {
            Intent intent = new Intent(mCtx, ClipboardMonService.class);
            try {
                startService(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void thread_report(String szUrl) {
        // Reports a URL through DataViewModel with the value 6; this is used for typed, clipboard
        // and notification URLs.
        DataViewModel.sharedInstance().threadResolveFailUrl(szUrl, 6);
    }

    public void clearEditFocus() {
        // Making the parent focusable in touch mode gives focus somewhere to go, so clearFocus
        // really leaves the box; the keyboard is then hidden.
        View parent = (View) et_url.getParent();
        parent.setFocusableInTouchMode(true);
        et_url.clearFocus();
        Utility.hiddenInput(mCtx, et_url);
    }

    private View.OnClickListener ll_tag_item_onClicked() {
        // Each call builds a new listener that hides the home tags, shows the web container and
        // loads the tag's URL in the current tab.
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = Utility.getSafeString(view.getTag());
                ll_home_tag_container.setVisibility(View.GONE);
                fl_container.setVisibility(View.VISIBLE);
                mCurrentFragmentWeb.loadUrl(url);
            }
        };
    }

    private void navHome() {
        // Back at the root sends the app to the launcher instead of finishing, so the tabs
        // survive; if the launcher cannot be started, the activity finishes.
        try {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startActivity(home);
        } catch (Exception e) {
            finish();
        }
    }

    private void firebaseMsg() {
        // The messaging token is stored in GlobalSetting.token for other code to use; a failed
        // fetch is only logged.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.w("TAG", "Fetching FCM registration token failed", task.getException());
                            return;
                        }

                        // Get new FCM registration token
                        String token = task.getResult();
                        Log.i("MainActivity", token);
                        GlobalSetting.token = token;
                    }
                });
    }

    private void initBookmark() {
        try {
            // The asset is read in one go using available() as its size. Any exception leaves
            // mArrayBookmarks null, but the adapter is still attached.
            InputStream is = mCtx.getAssets().open("bookmark.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String str_json = new String(buffer, "utf-8");
            JSONArray jsonArray = new JSONArray(str_json);
            mArrayBookmarks = JsonToEntity.jsonToArrayEntity(jsonArray, BookmarkModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mAdapterBookmark = new HomeBookmarkAdapter();
        gv_container.setAdapter(mAdapterBookmark);
    }

    /**
     * On first launch: logs the device language and shows the how-to-download guide; the clipboard
     * check waits until the guide is closed.
     */
    private void firstLaunch() {
        if (SpUtils.isFirstLuanch(mCtx)) {
            mIsShowHowDownload = true;
            ViewUtils.showHowDownload(getSupportFragmentManager(), true);
            Locale locale = Locale.getDefault();
            String language = locale.getLanguage();
            FirebaseUtils.logEvent(mCtx, "APP_LANGUAGE_" + language);
            // Clearing the first-launch flag right away means the guide and language event happen
            // only once.
            SpUtils.setNotFirstLuanch(mCtx);
        }
    }


    private void initPackage1() {
        // The finished-downloads fragment is created here but added to the container only when
        // switchBottomTabs first shows it. The downloading count is refreshed after a one-second
        // delay.
        mFragmentDownloadFinished = DownloadFragment.newInstance(2);
        ll_progress.setOnClickListener((view) -> {
            switchBottomTabs(mFragmentDownload);
        });
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshProgressCount();
            }
        }, 1000);
    }

    /**
     * Returns false without fetching when the URL was already downloaded (with an optional toast)
     * or is the one being checked now; otherwise true. Stories links use the logged-in cookie, API
     * links go to apiStoriesUrl, and everything else is fetched through its embed URL. The
     * progress dialog is built on GlobalSetting.activityCurrent, not necessarily this activity.
     */
    public boolean checkUrl(String szFetchUrl, boolean isShowProgress, boolean isShowToastNotExist, int from) {
        mProgressDlg = new ProgressDlg(GlobalSetting.activityCurrent);
        if (DbViewModel.sharedInstance().hasBeenDownloaded(szFetchUrl, true)) {
            if (isShowToastNotExist) {
                Utility.toastMakeError(mCtx, StringUtils.getRsString(mCtx, "video_has_downloaded"));
            }
            return false;
        }
        if (szFetchUrl.equals(szChkingUrl)) {
            return false;
        }
        szChkingUrl = szFetchUrl;
        // The stored URL is what clipboardMonitor compares against, so the same copied link is not
        // offered twice. onActivityResult also reloads it after the Instagram login.
        DbViewModel.sharedInstance().updateSystemParam(DbViewModel.PN_AUTO_CHECKED_LAST_URL, szChkingUrl);
        if (mProgressDlg != null) {
            // Dismissing the dialog, including by the user, clears szChkingUrl so the URL can be
            // checked again.
            mProgressDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    szChkingUrl = "";
                    if (dialogInterface != null)
                        dialogInterface.dismiss();
                }
            });
            if (isShowProgress) {
                mProgressDlg.showDialog(StringUtils.getRsString(mCtx, "checking_url"));
            }
        }
        if(szFetchUrl.contains("instagram.com/stories")){
            instagramStories(szFetchUrl, from);
        }else if(szFetchUrl.contains("instagram.com/api/v1")){
            apiStoriesUrl(szFetchUrl);
        }else{
            fetchVideo(szFetchUrl);
        }
        return true;
    }

    /**
     * Without the Instagram login cookie, the progress dialog closes after 1.5 s and a login tip
     * appears unless one is already showing. With the cookie, the URL is fetched as both source
     * and origin.
     */
    private void apiStoriesUrl(String szUrl) {
        if (Utility.isNullOrEmpty(GlobalSetting.COOKIE_INS)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mProgressDlg.closeProgressDlg();
                    if (mDialogLoginInsTip == null || !mDialogLoginInsTip.isShowing()) {
                        mDialogLoginInsTip = new DialogLoginInsTip(GlobalSetting.activityCurrent);
                        mDialogLoginInsTip.showDialogView(GlobalSetting.activityCurrent.getWindow().getDecorView());
                    }
                }
            }, 1500);
            return;
        }
        fetchVideo(szUrl, szUrl, 0);
    }

    private void instagramStories(String szStoriesUrl, int from) {
        // Requires the Instagram login cookie. With it, the query is stripped and "?__a=1"
        // appended: ".../stories/name/123/?igsh=x" becomes ".../stories/name/123/?__a=1". The
        // "user.id" in the JSON reply builds the reels_media API URL, whose items are then fetched
        // with the stories URL kept as origin.
        if (Utility.isNullOrEmpty(GlobalSetting.COOKIE_INS)) {
            FirebaseUtils.logEvent(mCtx, "URL_HACK_STORY_LOGIN");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mProgressDlg.closeProgressDlg();
                    if (mDialogLoginInsTip == null || !mDialogLoginInsTip.isShowing()) {
                        mDialogLoginInsTip = new DialogLoginInsTip(GlobalSetting.activityCurrent);
                        mDialogLoginInsTip.showDialogView(GlobalSetting.activityCurrent.getWindow().getDecorView());
                    }
                }
            }, 1500);
            return;
        }
        Uri uri = Uri.parse(szStoriesUrl);
        String szQuery = Utility.getSafeString(uri.getQuery());
        String reel_url = szStoriesUrl.replace(szQuery, "").replace("?", "") + "?__a=1";
        ANRequest.GetRequestBuilder builder = new ANRequest.GetRequestBuilder<>(reel_url);
        builder.addHeaders("User-agent", FetchVideoUtils.USER_AGENT);
        builder.addHeaders("Cookie", GlobalSetting.COOKIE_INS);
        ANRequest request = new ANRequest<>(builder);
        OkHttpResponseListener httpCallback = new OkHttpResponseListener() {
            @Override
            public void onError(ANError httpError) {
                // A failed lookup closes the progress dialog and says the network failed.
                if (mProgressDlg != null) {
                    mProgressDlg.closeProgressDlg();
                }
                Toast.makeText(mCtx, StringUtils.getRsString(mCtx, "network_err"), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(Response httpResponse) {
                try {
                    String szBody = httpResponse.body().string();
                    JSONObject jsonObject = new JSONObject(szBody);
                    JSONObject userObj = jsonObject.optJSONObject("user");
                    // A reply without a "user" object starts no fetch.
                    if (userObj != null) {
                        String user_id = userObj.optString("id");
                        String url = String.format(FetchInstagram.API_BASE_URL + "/api/v1/feed/reels_media/?reel_ids=%s", user_id);
                        fetchVideo(url, szStoriesUrl, from);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        request.setResponseAs(ResponseType.OK_HTTP_RESPONSE);
        request.setOkHttpResponseListener(httpCallback);
        ANRequestQueue.getInstance().addRequest(request);
    }

    /**
     * Variant used by the download button. It sends the same info request without a login check,
     * using the cookie from FetchInstagram.getCookie0, and hands the reels URL to the two-argument
     * fetchVideo, which opens the matching story item.
     */
    private void instagramStories(String szStoriesUrl) {
        Uri uri = Uri.parse(szStoriesUrl);
        String szQuery = Utility.getSafeString(uri.getQuery());
        String reel_url = szStoriesUrl.replace(szQuery, "").replace("?", "") + "?__a=1";
        ANRequest.GetRequestBuilder builder = new ANRequest.GetRequestBuilder<>(reel_url);
        builder.addHeaders("User-agent", FetchVideoUtils.USER_AGENT);
        builder.addHeaders("Cookie", FetchInstagram.getCookie0());
        ANRequest request = new ANRequest<>(builder);
        OkHttpResponseListener httpCallback = new OkHttpResponseListener() {
            @Override
            public void onError(ANError httpError) {
                // A failed lookup closes the progress dialog and says the network failed.
                if (mProgressDlg != null) {
                    mProgressDlg.closeProgressDlg();
                }
                Toast.makeText(mCtx, StringUtils.getRsString(mCtx, "network_err"), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(Response httpResponse) {
                try {
                    String szBody = httpResponse.body().string();
                    JSONObject jsonObject = new JSONObject(szBody);
                    JSONObject userObj = jsonObject.optJSONObject("user");
                    if (userObj != null) {
                        String user_id = userObj.optString("id");
                        String url = String.format(FetchInstagram.API_BASE_URL + "/api/v1/feed/reels_media/?reel_ids=%s", user_id);
                        fetchVideo(url, szStoriesUrl);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        request.setResponseAs(ResponseType.OK_HTTP_RESPONSE);
        request.setOkHttpResponseListener(httpCallback);
        ANRequestQueue.getInstance().addRequest(request);
    }

    private void fetchVideo(String szUrl) {
        // Plain links are fetched through their embed form, with no separate origin and source 0.
        fetchVideo(Utility.getEmbedUrl(szUrl), "", 0);
    }

    /**
     * Tags each result with its origin, then keeps only items whose stories_item_pk occurs in the
     * stories URL. The first match opens in the history screen; without a match, nothing more
     * happens after the dialog closes.
     */
    private void fetchVideo(String szUrl, String from) {
        FetchVideoUtils.sharedInstance(mCtx).fetchVideo(szUrl, new FetchVideoUtils.IDownloadFinisheCallback() {
            @Override
            public void onDownloadFinished(List<VideoHistoryModel> videoHistoryList) {
                if (mProgressDlg != null) {
                    mProgressDlg.closeProgressDlg();
                }
                for (VideoHistoryModel model : videoHistoryList) {
                    if (!Utility.isNullOrEmpty(from)) {
                        model.origin_url = from;
                    } else {
                        model.origin_url = szUrl;
                    }
                }
                ArrayList<VideoHistoryModel> matchedList = new ArrayList<>();
                for (VideoHistoryModel historyModel : videoHistoryList) {
                    if (Utility.getSafeString(from).contains(historyModel.stories_item_pk)) {
                        matchedList.add(historyModel);
                    }
                }
                if (matchedList.size() > 0) {
                    VideoHistoryActivity.navThis(mCtx, matchedList.get(0));
                }
            }

            @Override
            public void onDownloadFailed(int code) {
                if (mProgressDlg != null) {
                    mProgressDlg.closeProgressDlg();
                }
            }
        });
    }

    private void fetchVideo(String szUrl, String from, int nUrlSource) {
        FetchVideoUtils.sharedInstance(mCtx).fetchVideo(szUrl, new FetchVideoUtils.IDownloadFinisheCallback() {
            @Override
            public void onDownloadFinished(List<VideoHistoryModel> videoHistoryList) {
                // Counts results from Instagram embed URLs, which need no login.
                if(Utility.isInsEmbedUrl(szUrl)){
                    FirebaseUtils.logEvent(mCtx, "NEW_INS_NOLOGIN_DOWNLOAD_START");
                }
                if (mProgressDlg != null) {
                    mProgressDlg.closeProgressDlg();
                }
                // The origin URL is the stories link when one was given, else the fetched URL.
                // This value is what showDownloadDialog checks against past downloads.
                for (VideoHistoryModel model : videoHistoryList) {
                    if (!Utility.isNullOrEmpty(from)) {
                        model.origin_url = from;
                    } else {
                        model.origin_url = szUrl;
                    }
                }

                ArrayList<VideoHistoryModel> shownList = new ArrayList<>();
                // For stories, only the item whose pk appears in the link is shown. Example: from
                // ".../stories/name/3100/" with items 3100 and 3200 keeps only 3100. If none
                // match, all items are shown.
                if (Utility.isStoriesUrl(from)) {
                    for (VideoHistoryModel historyModel : videoHistoryList) {
                        if (Utility.getSafeString(from).contains(historyModel.stories_item_pk)) {
                            shownList.add(historyModel);
                        }
                    }
                    if (shownList.size() == 0) {
                        shownList.addAll(videoHistoryList);
                    }
                } else {
                    shownList.addAll(videoHistoryList);
                }
                // After the download starts, szChkingUrl is cleared so the URL may be checked
                // again, and the build's history screen is opened.
                showDownloadDialog(shownList);
                szChkingUrl = "";
                navHistory();
            }

            @Override
            public void onDownloadFailed(int code) {
                if (mProgressDlg != null) {
                    mProgressDlg.closeProgressDlg();
                }
                // A failed resolve, a missing page, a private account and a private profile clear
                // the in-progress URL and report it on a background thread. A network error shows
                // a network message and a private Facebook account reopens the detection dialog.
                // Any other code only closes the progress dialog.
                if (code == Constant.ERROR_CODE_RESOLVE_FAIL
                        || code == Constant.ERROR_CODE_PAGE_NOT_EXIST
                        || code == Constant.ERROR_CODE_PRIVATE_ACCOUNT
                        || code == Constant.ERROR_CODE_PRIVATE_PROFILE) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", szUrl);
                    if (code == Constant.ERROR_CODE_RESOLVE_FAIL) {
                        FirebaseUtils.logEvent(mCtx, "ERROR_RESOLVE_FAILED", bundle);
                        // A Facebook link that fails to resolve is loaded in the current tab, so
                        // detection can try again from the page itself.
                        if(Utility.isFacebookUrl(szUrl)){
                            FirebaseUtils.logEvent(mCtx, "ERROR_RESOLVE_FAILED_FB_NAVTOWEB", bundle);
                            mCurrentFragmentWeb.loadUrl(szUrl);
                        }else {
                            Utility.toastMakeSystem(mCtx,StringUtils.getRsString(mCtx, "analysis_fail"));
                        }
                    } else if (code == Constant.ERROR_CODE_PAGE_NOT_EXIST) {
                        FirebaseUtils.logEvent(mCtx, "ERROR_TOPIC_NOT_EXIST");
                        Utility.toastMakeSystem(mCtx, StringUtils.getRsString(mCtx, "topic_not_exist"));
                    } else if (code == Constant.ERROR_CODE_PRIVATE_ACCOUNT) {
                        FirebaseUtils.logEvent(mCtx, "ERROR_PRIVATE_ACCOUNT", bundle);
                        // The OK label loses its "!" here; pressing it opens the private account's
                        // URL in a new tab.
                        String strOk = getResources().getString(R.string.ok_1).replace("!", "");
                        AlertDialog dialog = new AlertDialog.Builder(mCtx)
                                .setMessage(R.string.private_account_tips)
                                .setPositiveButton(strOk, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        newWebTab(szUrl);
                                    }
                                }).create();
                        dialog.show();
                    } else if (code == Constant.ERROR_CODE_PRIVATE_PROFILE) {
                        FirebaseUtils.logEvent(mCtx, "ERROR_PRIVATE_PROFILE", bundle);
                        Utility.toastMakeSystem(mCtx, StringUtils.getRsString(mCtx, "profile_link"));
                    }
                    szChkingUrl = "";
                    // The failure report runs on a new thread with the value 1 and the app
                    // version, which keeps the network work off the UI thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            DataViewModel.sharedInstance().resolveFailUrl(szUrl, 1, Utility.getAppVersion(mCtx));
                        }
                    }).start();
                } else if (code == Constant.ERROR_CODE_NETWORK) {
                    FirebaseUtils.logEvent(mCtx, "ERROR_NETWORK_ERROR");
                    Toast.makeText(mCtx, StringUtils.getRsString(mCtx, "network_err"), Toast.LENGTH_LONG).show();
                } else if (code == Constant.ERROR_CODE_FB_PRIVATE_ACCOUNT) {
                    showPrivateFbTips(szUrl);
                }
            }
        });
    }

    private void setDefaultSearchIcon() {
        // The search icon is looked up by the lowercased saved engine name among mipmap resources
        // of this package.
        String defaultSearchName = SpUtils.getDefaultSearchName(mCtx).toLowerCase();
        int resId = getResources().getIdentifier(defaultSearchName, "mipmap", mCtx.getPackageName());
        img_search_logo.setImageResource(resId);
    }

    public void newWebTab(int idx, String... url) {
        // Creates a tab for the first URL or "" and passes idx through to WebFragment.newInstance.
        // Each callback below closes over this webFragment. The tab is shown before it joins
        // mArrayFragmentWebs, and the counter is then refreshed.
        WebFragment webFragment = WebFragment.newInstance(url != null && url.length > 0 ? url[0] : "", idx);
        webFragment.setWebRequestCallback(new WebFragment.IWebRequestCallback() {
            @Override
            public void onInstagramStories(String szUrl) {
                // After 1.5 s the download button turns green and holds the stories URL in its
                // tag, so a tap goes to instagramStories.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        img_download.setImageResource(R.mipmap.full_download_green);
                        rl_download_container.setBackgroundResource(R.drawable.shape_circle_download_get);
                        rl_download_container.setTag(szUrl);
                    }
                }, 1500);
            }

            @Override
            public void onClearVideos() {
                // Resets the shared list and the download button to the empty, grey state on the
                // UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mArrayVideoHistorys.clear();
                        img_download.setImageResource(R.mipmap.full_download_gray);
                        rl_download_container.setBackgroundResource(R.drawable.shape_circle_download);
                        rl_download_container.setTag("");
                        img_thumb2.setImageResource(0);
                        stopDownloadAnimate();
                    }
                });
            }

            @Override
            public void onCheckedVideos(String szUrl, ArrayList<VideoHistoryModel> arrayVideoHistorys) {
                // Called off the UI thread. The entries are copied here; the shared list and every
                // view change are updated through runOnUiThread.
                ArrayList<VideoHistoryModel> found = new ArrayList<>();
                // Instagram lists keep their order; others are sorted with the quality comparator,
                // which runs only on Android N and later.
                if (arrayVideoHistorys != null && arrayVideoHistorys.size() > 0) {
                    boolean isSortByQuality = arrayVideoHistorys.size()>0?!arrayVideoHistorys.get(0).isInstgramUrl(): true;
                    if(isSortByQuality) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Collections.sort(arrayVideoHistorys, new VideoHistoryModel.VideoHistorySortByQuality());
                        }
                    }
                    found.addAll(arrayVideoHistorys);
                }
                runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mArrayVideoHistorys.clear();
                            mArrayVideoHistorys.addAll(found);
                            if (found.size() > 0) {
                                // startDownloadAnimate runs at once on the UI thread and sets the
                                // grey icon, so the green icon below must be set after it.
                                startDownloadAnimate();
                                // The thumbnail comes from the first Instagram entry or the last
                                // entry of the sorted list, using the video URL when there is no
                                // thumbnail.
                                VideoHistoryModel videoHistoryModel = found.get(0).isInstgramUrl()?found.get(0):found.get(found.size() - 1);
                                img_download.setImageResource(R.mipmap.full_download_green);
                                rl_download_container.setBackgroundResource(R.drawable.shape_circle_download_get);
                                img_thumb2.setImageResource(0);
                                dct_urls.remove(szUrl);
                                FirebaseUtils.logEvent("VIDEO_DETECT_OK");
                                if (Utility.isNullOrEmpty(videoHistoryModel.thumb_url)) {
                                    ImageLoadingUtils.loadingImage(img_thumb2, 0, videoHistoryModel.video_url, "");
                                } else {
                                    ImageLoadingUtils.loadingImage(img_thumb2, 0, videoHistoryModel.thumb_url, "");
                                }
                            } else {
                                // Empty results raise the URL's empty count by one.
                                Integer fetch_counts = 0;
                                if (dct_urls.containsKey(szUrl)) {
                                    fetch_counts = dct_urls.get(szUrl);
                                }
                                dct_urls.put(szUrl, fetch_counts + 1);
                                stopDownloadAnimate();
                            }
                            // Example: two empty results for A leave A's count at 2 with szLastUrl
                            // A, so nothing is reported. A later empty result for B sets B to 1
                            // and, since 1 is not above 1, only moves szLastUrl to B. A URL is
                            // reported once it differs from szLastUrl while its count is already
                            // above 1.
                            if (Utility.isNullOrEmpty(szLastUrl)) {
                                szLastUrl = szUrl;
                            }
                            if (!szLastUrl.equals(szUrl)) {
                                if (dct_urls.containsKey(szUrl) && dct_urls.get(szUrl) > 1) {
                                    dct_urls.remove(szUrl);
                                    FirebaseUtils.logEvent("VIDEO_DETECT_FAIL");
                                    DataViewModel.sharedInstance().threadResolveFailUrl(szUrl, 1);
                                }
                                szLastUrl = szUrl;
                            }
                        }
                    });
            }

            @Override
            public void onLoadUrl() {
                // A page load hides the home tags and title block and switches the Package4 layout
                // to its page state; onLoadHome reverses each step.
                hiddenHomeTag();
                if(ll_title_container != null) {
                    ll_title_container.setVisibility(View.GONE);
                }
                if(img_more_1 != null) {
                    img_more_1.setVisibility(View.VISIBLE);
                }
                p4Switch(false);
            }

            @Override
            public void onLoadHome() {
                showHomeTag();
                if(ll_title_container != null) {
                    ll_title_container.setVisibility(View.VISIBLE);
                }
                if(img_more_1 != null) {
                    img_more_1.setVisibility(View.GONE);
                }
                p4Switch(true);
            }

            @Override
            public void onComplete() {
                // A finished home page leaves the forward arrow and NORMAL; any other page gets
                // the refresh icon, COMPLETE and a visible download button.
                if (mCurrentFragmentWeb.isHome()) {
                    img_nav.setImageDrawable(mDrawableArrow);
                    mWebViewStatus = WebViewStatus.NORMAL;
                } else {
                    img_nav.setImageDrawable(mDrawableRefresh);
                    mWebViewStatus = WebViewStatus.COMPLETE;
                    rl_download_container.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onGetWebTitle(String szTitle) {
                // Only the shown tab's title goes to the address box.
                if (!"Home".equals(szTitle) && webFragment == mCurrentFragmentWeb) {
                    et_url.setText(szTitle);
                }
            }

            @Override
            public void onGetWebIcon(Bitmap pic) {
                // The page icon replaces the search logo only when the page supplies one.
                if (pic != null) {
                    img_search_logo.setImageBitmap(pic);
                }
            }

            @Override
            public void onOverrideUrl(String szUrl) {
                // Repeated reports of one URL are ignored. Only the shown, visible tab resets the
                // address bar, icons, ad, detected media and the back and forward arrows;
                // background tabs change none of them.
                if (Utility.getSafeString(szLastOverrideUrl).equals(szUrl)) {
                    return;
                }
                szLastOverrideUrl = szUrl;
                if (mCurrentFragment == mCurrentFragmentWeb && mCurrentFragmentWeb.isVisible()) {
                    setEmptyIcon();
                    img_nav.setImageDrawable(mDrawableRefresh);
                    mWebViewStatus = WebViewStatus.LOADING;
                    if (!isHome(szUrl)) {
                        if (template != null) {
                            template.setVisibility(View.GONE);
                        }
                    } else {
                        showNativeAds();
                        setDefaultSearchIcon();
                    }
                    setEditUrlText(szUrl);
                    stopDownloadAnimate();
                    mArrayVideoHistorys.clear();
                    img_download.setImageResource(R.mipmap.full_download_gray);
                    rl_download_container.setBackgroundResource(R.drawable.shape_circle_download);
                    img_thumb2.setImageResource(0);
                    if (webFragment.canGoBack()) {
                        img_tab_back.setImageResource(R.mipmap.full_arrow_back);
                    } else {
                        img_tab_back.setImageResource(R.mipmap.full_arrow_back_gray);
                    }
                    if (webFragment.canGoForward()) {
                        img_tab_forward.setImageResource(R.mipmap.full_arrow_forward);
                    } else {
                        img_tab_forward.setImageResource(R.mipmap.full_arrow_forward_gray);
                    }
                }
            }

            @Override
            public void onPrepare() {
                // Clears detected media before the tab starts a new detection.
                mArrayVideoHistorys.clear();
            }
        });
        switchTab(webFragment);
        mArrayFragmentWebs.add(webFragment);
        refreshTabsCount();
    }

    private void p4Switch(boolean isHome){
        // On home, the Package4 home icon is hidden and the home container sits 220 dp down with
        // its rounded shape. On a page it sits at the top with a white background.
        if(isHome){
            if(PackageConfigUtils.isPackage4()) {
                img_home_1.setVisibility(View.GONE);
            }
            if(ll_home_container != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_home_container.getLayoutParams();
                layoutParams.topMargin = Utility.dip2px(mCtx, 220);
                ll_home_container.setBackgroundResource(R.drawable.shape_home_container);
            }
        }else{
            if(PackageConfigUtils.isPackage4()) {
                img_home_1.setVisibility(View.VISIBLE);
            }
            if(ll_home_container != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_home_container.getLayoutParams();
                layoutParams.topMargin = 0;
                ll_home_container.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        }
    }

    private boolean isHome(String szUrl) {
        // Null becomes "", so only URLs starting with "about", such as "about:blank", count as
        // home.
        szUrl = Utility.getSafeString(szUrl);
        return szUrl.startsWith("about");
    }

    private void setEmptyIcon() {
        img_search_logo.setImageResource(R.mipmap.full_default_web_icon);
    }

    private void setEditUrlText(String szUrl) {
        // For a page, the box shows the tab title, or the URL when there is no title, or nothing
        // for the title "Home"; the tag keeps the full URL for focus and refresh. Home clears
        // both, hides the download button and resets the nav icon and state.
        if (!isHome(szUrl)) {
            String szTitle = mCurrentFragmentWeb.getWebTitle();
            if (mCurrentFragmentWeb == null || Utility.isNullOrEmpty(szTitle)) {
                et_url.setText(szUrl);
            } else {
                if(!"Home".equals(szTitle)) {
                    et_url.setText(mCurrentFragmentWeb.getWebTitle());
                }else{
                    et_url.setText("");
                }
            }
            et_url.setTag(szUrl);
        } else {
            et_url.setText("");
            et_url.setTag("");
            rl_download_container.setVisibility(View.INVISIBLE);
            img_nav.setImageResource(R.mipmap.full_web_arrow_forward);
            mWebViewStatus = WebViewStatus.NORMAL;
        }
    }

    private void hiddenHomeTag() {
        ll_home_tag_container.setVisibility(View.GONE);
        fl_container.setVisibility(View.VISIBLE);
        rl_download_container.setVisibility(View.VISIBLE);
    }

    private void showHomeTag() {
        ll_home_tag_container.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the web container's layout space while the home tags cover it.
        fl_container.setVisibility(View.INVISIBLE);
        rl_download_container.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mCurrentFragment == mCurrentFragmentWeb && mCurrentFragmentWeb.isFullScreen()) {
                mCurrentFragmentWeb.hideCustomView();
                return true;
            }
            if (mPopupHomeMore != null && mPopupHomeMore.isShowing()) {
                mPopupHomeMore.dismiss();
                return true;
            }
            if (mPopLikeBrowseHistory != null && mPopLikeBrowseHistory.isShowing()) {
                mPopLikeBrowseHistory.dismiss();
                return true;
            }
            if (mPopupBrowseTabs != null && mPopupBrowseTabs.isShowing()) {
                mPopupBrowseTabs.dismiss();
                return true;
            }
            if (mCurrentFragmentWeb != null && mCurrentFragmentWeb.canGoBack()) {
                ll_back.performClick();
                return true;
            }
            if (mPopupDownloadFinished != null && mPopupDownloadFinished.isShowing()) {
                mPopupDownloadFinished.dismiss();
                return true;
            }
            if (mDialogLoginInsTip != null && mDialogLoginInsTip.isShowing()) {
                mDialogLoginInsTip.dismiss();
                return true;
            }
            if (mDialogWhyLoginIns != null && mDialogWhyLoginIns.isShowing()) {
                mDialogWhyLoginIns.dismiss();
                return true;
            }
            else if (GoogleAdsUtils.getInstance().hasUnifiedNativeAds()) {
                FirebaseUtils.logEvent(mCtx, "ADS_NATIVE_EXITAPP_DISPLAY");
                if(mDialogExit != null && mDialogExit.isShowing()){
                    mDialogExit.dismiss();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            navHome();
                        }
                    }, 200);
                    return true;
                }
                mDialogExit = new DialogExit(mCtx);
                mDialogExit.showDialogView(getWindow().getDecorView());
                return true;
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        navHome();
        return true;
    }

    private void refreshTabsCount() {
        // Counts above 99 show "99+", so 100 tabs display as "99+".
        int count = mArrayFragmentWebs.size();
        String szCount = String.valueOf(count);
        if (count > 99) {
            szCount = "99+";
        }
        if (tv_tabs_count != null) {
            tv_tabs_count.setText(szCount);
        }
    }

    private void removeTab(WebFragment webFragment) {
        // The tab leaves the list before the transaction runs. Closing the shown tab switches to
        // index 0, so at least one other tab must remain, and the address bar, home tags and ad
        // follow that tab. commitNow applies the change before the counter updates.
        mArrayFragmentWebs.remove(webFragment);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.remove(webFragment);
        if (webFragment == mCurrentFragmentWeb) {
            webFragment = mArrayFragmentWebs.get(0);
            mCurrentFragmentWeb = webFragment;
            mCurrentFragment = webFragment;
            transaction.show(webFragment);
            setEditUrlText(webFragment.getCurrentUrl());
            if (isHome(webFragment.getCurrentUrl())) {
                showHomeTag();
                showNativeAds();
            } else {
                if (template != null) {
                    template.setVisibility(View.GONE);
                }
                hiddenHomeTag();
            }
        }
        transaction.commitNowAllowingStateLoss();
        refreshTabsCount();
    }

    private void removeAllExpCurrent() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Walking backwards keeps remove(i) from shifting entries not yet visited; only the
        // current tab survives.
        for (int i = mArrayFragmentWebs.size() - 1; i >= 0; i--) {
            WebFragment webFragment = mArrayFragmentWebs.get(i);
            if (webFragment != mCurrentFragmentWeb) {
                mArrayFragmentWebs.remove(i);
                transaction.remove(webFragment);
            }
        }
        transaction.commitAllowingStateLoss();
        refreshTabsCount();
    }

    public void newWebTab(String... url) {
        // Clears focus and closes the suggestion popup before opening the tab at index 0. An int
        // argument picks the other overload instead, as onNewTab does.
        clearEditFocus();
        if (mPopLikeBrowseHistory != null && mPopLikeBrowseHistory.isShowing()) {
            mPopLikeBrowseHistory.dismiss();
        }
        newWebTab(0, url);
    }

    private void startDownloadAnimate() {
        // The bounce runs from -20 dp to 60 dp over 660 ms, repeating forever. It is created only
        // once; later calls resume it if it is paused. The icon goes grey with no thumbnail while
        // detection runs.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mObjectAnimator == null) {
                    mObjectAnimator = ObjectAnimator.ofFloat(img_download, "translationY", -Utility.dip2px(mCtx, 20), Utility.dip2px(mCtx, 60));
                    mObjectAnimator.setDuration(660);
                    mObjectAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationPause(Animator animation) {

                        }
                    });
                    mObjectAnimator.setRepeatMode(ObjectAnimator.RESTART);
                    mObjectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                    mObjectAnimator.start();
                } else {
                    if (mObjectAnimator.isPaused()) {
                        mObjectAnimator.resume();
                    }
                }
                img_download.setImageResource(R.mipmap.full_download_gray);
                img_thumb2.setImageResource(0);
                rl_download_container.setBackgroundResource(R.drawable.shape_circle_download);
            }
        });
    }

    private void stopDownloadAnimate() {
        // Pausing, rather than cancelling, is what the download button reads as "not detecting".
        // The icon is parked 20 dp down 160 ms later.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mObjectAnimator != null) {
                    mObjectAnimator.pause();
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        img_download.setTranslationY(Utility.dip2px(mCtx, 20));
                    }
                }, 160);
            }
        });
    }

    private void setHome() {
        // Marks the home item as pressed and gives the search box its home shape when that box
        // exists.
        img_home.setImageResource(R.mipmap.full_home_pressed);
        tv_home.setTextColor(Color.parseColor("#F96656"));
        if (img_home_1 != null) {
            img_home_1.setVisibility(View.GONE);
        }
        if(ll_search_container != null) {
            ll_search_container.setBackgroundResource(R.drawable.shape_search);
        }
    }

    private void resetHome() {
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsPause = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initControl.
        unregisterReceiver(mBroadcastRecv);
    }

    @Override
    public void onResume() {
        // Push data opens its URL in a new tab first. 50 ms later a notification whose URL is
        // supported shows the detection dialog once, since the extra is then removed; otherwise
        // the clipboard is checked unless the guide is open. The native ad is refreshed last.
        super.onResume();
        mIsPause = false;

        handleFCMNotify();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                final NotificationModel notificationModel = getIntent().getSerializableExtra("params") instanceof NotificationModel ?
                        (NotificationModel) getIntent().getSerializableExtra("params") : null;
                if (notificationModel != null && Utility.isSupportUrl(Utility.getSafeString(notificationModel.objParam))) {
                    final String szUrl = Utility.getSafeString(notificationModel.objParam);
                    getIntent().removeExtra("params");
                    ViewUtils.showDetectiveDialog(mCtx, szUrl);
                    thread_report(szUrl);
                } else {
                    if(!mIsShowHowDownload) {
                        clipboardMonitor();
                    }
                }
            }
        }, 50);
        showNativeAds();
    }

    private void showNativeAds() {
        // The ad appears only while the current tab is on home and an ad is loaded; showing one
        // hides the how-to block and starts loading the next ad.
        if (template == null) return;
        if (isHome(mCurrentFragmentWeb.getCurrentUrl())) {
            if (GoogleAdsUtils.getInstance().hasUnifiedNativeAds()) {
                template.setVisibility(View.VISIBLE);
                mCurrentFragmentWeb.hiddenHowToDownload();
                MediaView mediaView = template.findViewById(R.id.media_view);
                if (mediaView != null) {
                    mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                UnifiedNativeAd unifiedNativeAd = GoogleAdsUtils.getInstance().getUnifiedNativeAd(true);
                template.setNativeAd(unifiedNativeAd);
                GoogleAdsUtils.getInstance().loadNextNativeAds(mCtx, true);
            } else {
                template.setVisibility(View.GONE);
            }
        } else {
            template.setVisibility(View.GONE);
        }
    }

    public void clipboardMonitor() {
        // Reads the first clip item with newlines removed and ignores YouTube text. An http URL
        // that differs from the stored last auto-checked URL opens the detection dialog and is
        // reported. When no dialog opened and the flag allows it, an open ad is shown; the flag is
        // then cleared either way.
        boolean isResultFetchUrl = false;
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        if (clipboardManager.hasPrimaryClip()) {
            ClipData clipData = clipboardManager.getPrimaryClip();
            if (clipData == null) {
                return;
            }
            if (clipData.getItemCount() > 0) {
                ClipData.Item item = clipData.getItemAt(0);
                String szText = Utility.getSafeString(item.getText()).replace("\n", "").trim();
                if (szText.contains(URL_YOUTUBE)) {
                    return;
                }
                boolean isUrl = Patterns.WEB_URL.matcher(szText).matches();
                if (isUrl && szText.startsWith("http")) {
                    String szAutoCheckedUrl = DbViewModel.sharedInstance().getParamValue(DbViewModel.PN_AUTO_CHECKED_LAST_URL);
                    // Syncs szLastUrl with the stored URL even when no dialog is shown.
                    szLastUrl = szAutoCheckedUrl;
                    if (!szText.equals(szAutoCheckedUrl)) {
                        isResultFetchUrl = true;
                        FirebaseUtils.logEvent(mCtx, "URL_DLG_DISPLAY_COPYBOARD");
                        ViewUtils.showDetectiveDialog(mCtx, szText);
                        thread_report(szText);
                    }
                }
            }
        }
        if(!isResultFetchUrl) {
            if (GlobalSetting.isCanShowOpenAds)
                GoogleAdsUtils.getInstance().showOpenAdIfAvailable(this);
        }
        GlobalSetting.isCanShowOpenAds = false;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes onResume's getIntent read the new extras.
        setIntent(intent);
        navPreviewByNotify(intent);
    }

    private void navPreviewByNotify(Intent intent) {
        // Notification extras either open the download list or play a finished video; without
        // them, shared text is tried as a URL.
        NotificationModel notificationModel = (NotificationModel) intent.getSerializableExtra("params");
        if (notificationModel != null) {
            if (NotificationModel.ACTION_NAV_DOWNLOAD.equals(notificationModel.action)) {
                VideoHistoryActivity.navThis(mCtx, 0);
            } else if (NotificationModel.ACTION_PLAY_VIDEO.equals(notificationModel.action)) {
                // The play action carries a VideoHistoryModel in objParam, whose local file path
                // is read from the database before preview.
                VideoHistoryModel historyModel = (VideoHistoryModel) notificationModel.objParam;
                String szLocalPath = DbViewModel.sharedInstance().queryLocalVideoPath(historyModel.history_id);
                historyModel.local_file_path = szLocalPath;
                MultiplyPreviewActivity.navThis(mCtx, historyModel);
            }
        } else {
            urlFromShared(intent.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    private void urlFromShared(String szUrl) {
        // Only text that Utility.isUrl accepts opens the detection dialog.
        if (TextUtils.isEmpty(szUrl)) return;
        boolean isUrl = Utility.isUrl(szUrl);
        if (isUrl) {
            FirebaseUtils.logEvent(mCtx, "URL_DLG_DISPLAY_SHAREINTENT");
            ViewUtils.showDetectiveDialog(mCtx, szUrl);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void showDownloadFinished(VideoHistoryModel historyModel) {
        // Short-circuiting means showRateUs runs only when the screen is not paused, and a true
        // result skips the ad dialog. A still-showing ad dialog is dismissed only while its
        // activity is alive, and the field is reset in finally before a new one is shown.
        if (mIsPause || ViewUtils.showRateUs(mCtx) || !GoogleAdsUtils.getInstance().hasUnifiedNativeAds() || GlobalSetting.isAppEnterBackground || historyModel == null)
            return;
        try {
            if (mDlgAds != null && mDlgAds.isShowing()) {
                Context context = mDlgAds.getContext();
                if (context instanceof Activity) {
                    if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                        mDlgAds.dismiss();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mDlgAds = null;
        }
        mDlgAds = ViewUtils.showDialogAds(GlobalSetting.activityCurrent, historyModel);
    }

    /**
     * Plain ListAdapter over mArrayBookmarks. Observers are ignored, so later list changes are not
     * pushed to the grid. Every item reports itself disabled, so clicks reach only the listener
     * set on each item's container.
     */
    public class HomeBookmarkAdapter implements ListAdapter {

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {

        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {

        }

        @Override
        public int getCount() {
            return mArrayBookmarks.size();
        }

        @Override
        public Object getItem(int position) {
            return mArrayBookmarks.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BookmarkModel model = mArrayBookmarks.get(position);
            if (convertView == null) {
                // Recycled views are reused; the tag and listener are set again on each bind so
                // they match the current bookmark.
                convertView = LayoutInflater.from(mCtx).inflate(R.layout.item_gridview_home, null);
            }
            LinearLayout ll_container = convertView.findViewById(R.id.ll_container);
            ll_container.setTag(model);
            ll_container.setOnClickListener(new BookmarkItemClickListener(this));
            ImageView img_icon = convertView.findViewById(R.id.img_icon);
            TextView tv_title = convertView.findViewById(R.id.tv_title);
            // Load the bookmark icon from the assets folder
            RequestManager requestManager = Glide.with(MyApplication.getContext());
            String szUrlFile = "file:///android_asset/" + model.icon;
            requestManager.load(szUrlFile).into(img_icon);
            tv_title.setText(model.name);
            return convertView;
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public boolean isEmpty() {
            return false;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return false;
        }
    }

    public IBrowseTabsCallback onBrowseTabsCallback() {
        // Bridges the tabs popup and dialog to this screen. Back, forward and home reuse the
        // bottom-bar click handlers; onNewTab picks the int overload of newWebTab.
        return new IBrowseTabsCallback() {
            @Override
            public void onSwitchTab(WebFragment fragment) {
                switchTab(fragment);
            }

            @Override
            public void onCloseTab(WebFragment fragment) {
                removeTab(fragment);
            }

            @Override
            public void onCloseAll() {
                removeAllExpCurrent();
            }

            @Override
            public void onNewTab(int nUrlSource) {
                newWebTab(nUrlSource);
            }

            @Override
            public void onBack() {
                ll_back.performClick();
            }

            @Override
            public void onForward() {
                ll_forward.performClick();
            }

            @Override
            public void onHome() {
                if (PackageConfigUtils.isPackage1()) {
                    switchBottomTabs(mCurrentFragmentWeb);
                    if (ll_title != null) {
                        ll_title.setVisibility(View.VISIBLE);
                    }
                    setBottomChecked(mCurrentFragmentWeb);
                }
                ll_home.performClick();
            }
        };
    }

    private void switchTab(WebFragment fragment) {
        // Hides whichever fragment is shown, including a DownloadFragment, and adds the tab if
        // needed. The commit is asynchronous, but the current-tab fields are updated right away,
        // so the address bar and home state below read the new tab.
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (mCurrentFragment != null) {
            transaction.hide(mCurrentFragment);
        }
        if (!fragment.isAdded()) {
            transaction.add(R.id.fl_container, fragment);
        }
        transaction.show(fragment);
        transaction.commitAllowingStateLoss();
        mCurrentFragmentWeb = fragment;
        mCurrentFragment = fragment;

        setEditUrlText(fragment.getCurrentUrl());
        if (mCurrentFragmentWeb.isHome()) {
            showHomeTag();
            showNativeAds();
        } else {
            if (template != null) {
                template.setVisibility(View.GONE);
            }
            hiddenHomeTag();
        }

        if (PackageConfigUtils.isPackage1()) {
            setBottomChecked(mCurrentFragmentWeb);
        }
        ll_title.setVisibility(View.VISIBLE);
        // The download button is shown only when the tab has history; otherwise it keeps its
        // current visibility.
        if (fragment.canGoBack()) {
            rl_download_container.setVisibility(View.VISIBLE);
        }
        if (PackageConfigUtils.isPackage4()) {
            p4Switch(mCurrentFragmentWeb.isHome());
        }
    }

    private void switchBottomTabs(Fragment fragment) {
        // Called for both web tabs and download fragments. The highlight is set before and after
        // so it follows the new mCurrentFragment. Web tabs get back their title bar and download
        // button; other fragments hide the button, title and ad, and a DownloadFragment is told it
        // was selected.
        ll_home_tag_container.setVisibility(View.GONE);
        fl_container.setVisibility(View.VISIBLE);
        setBottomChecked(fragment);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (mCurrentFragment != null)
            transaction.hide(mCurrentFragment);
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_container, fragment).show(fragment);
        }
        transaction.commitAllowingStateLoss();
        mCurrentFragment = fragment;
        if (fragment instanceof WebFragment) {
            if (mCurrentFragmentWeb.canGoBack()) {
                rl_download_container.setVisibility(View.VISIBLE);
            }
            ll_title.setVisibility(View.VISIBLE);
        } else {
            rl_download_container.setVisibility(View.INVISIBLE);
            ll_title.setVisibility(View.GONE);
            if (template != null) {
                template.setVisibility(View.GONE);
            }
        }
        setBottomChecked(fragment);
        if (mCurrentFragment instanceof DownloadFragment) {
            ((DownloadFragment) mCurrentFragment).onSelected();
        }
    }

    private void setBottomChecked(Fragment fragment) {
        // Resets every bottom item, then highlights only the one whose fragment matches by
        // identity.
        resetBottomItem();
        int color = getResources().getColor(R.color.tab_color_pressed);
        if (fragment == mCurrentFragmentWeb) {
            tv_tabs.setTextColor(color);
            img_tabs.setImageResource(R.mipmap.full_tabs_pressed);
        } else if (fragment == mFragmentDownload) {
            tv_progress.setTextColor(color);
            img_progress.setImageResource(R.mipmap.full_progress_pressed);
        } else if (fragment == mFragmentDownloadFinished) {
            tv_files.setTextColor(color);
            img_folder.setImageResource(R.mipmap.full_folder_pressed);
        }
    }

    private void resetBottomItem() {
        int color = getResources().getColor(R.color.tab_color_normal);
        tv_tabs.setTextColor(color);
        img_tabs.setImageResource(R.mipmap.full_tabs);
        // The progress item exists only in some layouts, so it is reset only when present.
        if (tv_progress != null) {
            tv_progress.setTextColor(color);
            img_progress.setImageResource(R.mipmap.full_progress);
        }
        tv_files.setTextColor(color);
        img_folder.setImageResource(R.mipmap.full_folder);
    }

    public void refreshProgressCount() {
        if (mFragmentDownload != null) {
            // The count badge is hidden at zero and shows the number of downloads otherwise.
            int count = mFragmentDownload.getDownloadItemCount();
            if (count == 0) {
                tv_downloading_count.setVisibility(View.GONE);
            } else {
                tv_downloading_count.setVisibility(View.VISIBLE);
                tv_downloading_count.setText(String.valueOf(count));
            }
        }
    }

    private void startDownload(VideoHistoryModel model) {
        // Broadcast downloads go straight to the download fragment; the red dot or count then
        // shows there is new work.
        mFragmentDownload.insertAndDownload(model);
        showRedDot(true);
    }

    private boolean isInstagramUrlAutoChecking(String szUrl) {
        Locale loc = Locale.getDefault();
        // Instagram links are resolved directly except when the device language starts with "zh";
        // those open in a web tab instead.
        return Utility.isInsUrl(szUrl) && !(loc.getLanguage().startsWith("zh"));
    }

    private void instagramUrl(String szUrl) {
        if (isInstagramUrlAutoChecking(szUrl)) {
            checkUrl(szUrl, true, true, 0);
        } else {
            newWebTab(szUrl);
        }
    }

    private void navHistory() {
        // Main, Package2 and Package3 open the history screen, Package1 switches to the
        // downloading fragment, and Package4 opens the pager screen.
        if(PackageConfigUtils.isPackageMain() || PackageConfigUtils.isPackage2() || PackageConfigUtils.isPackage3()){
            VideoHistoryActivity.navThis(mCtx, 0);
        }else if(PackageConfigUtils.isPackage1()) {
            switchBottomTabs(mFragmentDownload);
        }else if(PackageConfigUtils.isPackage4()){
            VideoHistoryPagerActivity.navThis(mCtx);
        }
    }

    private void test() {
        String[] durations = "T5M20S".split("[T|M|S]");
        String duration = durations[0];
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                VideoHistoryModel historyModel = new VideoHistoryModel();
                historyModel.video_url = "http://203.0.113.10:8089/oceans.mp4";
                historyModel.media_type = "mp4";
                historyModel.title = "惊奇队长.mp4";
            }
        }, 3000);
    }

    private void showYoutubeDialog() {
        // The dialog button opens a search for the page title in a new tab; Uri.encode makes "a b"
        // into "a%20b".
        if (mCurrentFragmentWeb != null) {
            String szWebTitle = mCurrentFragmentWeb.getWebTitle();
            ViewUtils.showForbbindYoutube(mCtx, szWebTitle, new BaseDialogView.IOnEventCallback() {
                @Override
                public void onButtonClick() {
                    String searchUrl = "https://www.google.com/search?q=" + Uri.encode(szWebTitle);
                    newWebTab(searchUrl);
                }
            });
        }
    }

    private void showRedDot(boolean isShow) {
        // The main build toggles the red dot, Package1 refreshes the count, and other builds do
        // nothing.
        if (PackageConfigUtils.isPackageMain()) {
            if (isShow) {
                view_red_dot.setVisibility(View.VISIBLE);
            } else {
                view_red_dot.setVisibility(View.INVISIBLE);
            }
        } else if (PackageConfigUtils.isPackage1()) {
            refreshProgressCount();
        }
    }

    private void handleFCMNotify() {
        // Push data opens in a tab only once, since it is cleared after use, and it stops the open
        // ad for this resume.
        if (GlobalSetting.pushExtraParamsModel != null) {
            newWebTab(GlobalSetting.pushExtraParamsModel.url);
            GlobalSetting.isCanShowOpenAds = false;
            GlobalSetting.pushExtraParamsModel = null;
        }
    }

    private void showDownloadDialog(List<VideoHistoryModel> videoHistoryList) {
        // An empty list does nothing after the log. If the first item's origin URL was already
        // downloaded, a toast is shown instead. Multi-media posts and single non-Facebook items
        // download at once; a single Facebook item opens its own chooser.
        FirebaseUtils.logEvent(mCtx, "HOME_DOWNLOAD_GETINFO_SUCCESS");
        if (videoHistoryList.size() == 0) return;
        VideoHistoryModel model = videoHistoryList.get(0);
        if(DbViewModel.sharedInstance().hasBeenDownloaded(model.origin_url)){
            Utility.toastMakeError(mCtx, StringUtils.getRsString(mCtx, "video_has_downloaded"));
            return;
        }
        if (model.is_multiply_media) {
            showRedDot(true);
            mFragmentDownload.insertAndDownloadJpg(videoHistoryList);
        } else {
            FirebaseUtils.logEvent(mCtx, "HOME_MEDIAINFO_VIDEO_ONE");
            if("jpg".equals(model.media_type)){
                FirebaseUtils.logEvent(mCtx, "HOME_MEDIAINFO_PHOTO_ONE");
            }
            if(model.isFbUrl()){
                ViewUtils.showFbDownload(mCtx, getWindow().getDecorView(), (ArrayList<VideoHistoryModel>) videoHistoryList);
            }else{
                showRedDot(true);
                mFragmentDownload.insertAndDownloadJpg(videoHistoryList);
            }
        }
    }

    private void showPrivateFbTips(String szUrl) {
        // A private Facebook account reopens the detection dialog for the same URL.
        ViewUtils.showDetectiveDialog(mCtx, szUrl);
    }

}
