/*
 * Hosts one browser tab: a WebView that loads either a bundled home page or a remote URL, follows
 * its loading progress, and asks site-specific fetchers to find downloadable videos on the page.
 * Control runs from the WebView clients into JavaScript, which calls back into the bridge object
 * registered as "sendMessage". Its getVideos method picks a fetcher from IFetchFactory and reports
 * the results through IWebRequestCallback. The clients and the bridge share the current URL, the
 * last video payload handled and a counter of progress-100 reports. initData loads mszUrl, which
 * initControl reads from the arguments, so it expects initControl to have run first. Full-screen
 * video is shown by laying a black holder over the activity's decor view.
 */
package com.belraria.videodownloader.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.belraria.videodownloader.NewMainActivity;
import com.belraria.videodownloader.R;
import com.belraria.videodownloader.base.BaseFragment;
import com.belraria.videodownloader.downloadutility.fetch.FetchInstagram;
import com.belraria.videodownloader.downloadutility.fetch.FetchTwitter;
import com.belraria.videodownloader.downloadutility.fetch.IFetchFactory;
import com.belraria.videodownloader.utils.FirebaseUtils;
import com.belraria.videodownloader.utils.GlobalSetting;
import com.belraria.videodownloader.utils.GoogleAdsUtils;
import com.belraria.videodownloader.utils.SpUtils;
import com.belraria.videodownloader.utils.Utility;
import com.belraria.videodownloader.view.ViewUtils;
import com.belraria.videodownloader.viewmodel.DbViewModel;
import com.belraria.videodownloader.vo.VideoHistoryModel;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

@ContentView(R.layout.fragment_web)
public class WebFragment extends BaseFragment {

    /**
     * Uses the fully qualified class name as the log tag in onLoadResource.
     */
    public final String TAG = WebFragment.class.getName();
    /**
     * Appended to the default user agent in setWebSettings, together with USERAGENT_UC. The spaces
     * at both ends keep the tokens apart after concatenation.
     */
    public static final String USERAGENT_AGENTWEB = " AgentWeb/1.0.5 ";
    public static final String USERAGENT_UC = " UCBrowser/11.6.4.950 ";
    public static final String AGENTWEB_NAME = "AgentWeb";
    public static final String AGENTWEB_VERSION = AGENTWEB_NAME + "/" + "1.0.5";

    /**
     * The URL whose cookies getFacebookCookie copies into GlobalSetting.
     */
    private static String URL_FACEBOOK = "https://m.facebook.com";
    private static String URL_FACEBOOK_1 = "https://www.facebook.com";

    @ViewInject(R.id.pb_web_progress)
    public ProgressBar pb_web_progress;

    @ViewInject(R.id.webview)
    public WebView webview;

    /**
     * Receives navigation, progress, title, icon and video results. The bridge's onScroll and
     * getVideos call it without a null check, so it has to be set through setWebRequestCallback
     * before any page runs scripts.
     */
    public IWebRequestCallback mWebRequestCallback;
    /**
     * Replaced every time getVideos, injectJs or the second WebView's bridge picks a fetcher.
     * Async callbacks read this field when they run, so they see whichever fetcher was created
     * last.
     */
    public IFetchFactory mFetchFactory;
    /**
     * Created lazily by requestNewUrl and reused for later requests. Destroyed in onDestroy.
     */
    public WebView mWebViewRequest;

    /**
     * A value of 0 lets onReceivedTitle record browse history. isPrivateMode treats only 1 as
     * private.
     */
    public int mPrivateBrowse = 0;

    /**
     * The page URL. It is updated by shouldOverrideUrlLoading and on every progress report, and
     * its site type decides which fetcher and script are used.
     */
    public String mszUrl;

    public String mszTitle = "";

    public Bitmap mIcon;

    /**
     * The last list produced by a synchronous fetch or by Twitter. It is null until the first one,
     * and later it is cleared in place when a new payload arrives.
     */
    public ArrayList<VideoHistoryModel> mArrayVideoHistorys = null;

    /**
     * Static, so every WebFragment instance shares the one home snapshot. It is captured once by
     * setBitmapHome.
     */
    public static Bitmap mBitmapHome;

    /**
     * The index of the screen-height band that onScroll last saw. A change of band clears the
     * reported videos.
     */
    public int nLastTop = 0;

    /**
     * Set in initData. Before that it is 0, and onScroll's float division then gives Infinity or
     * NaN, which casts to Integer.MAX_VALUE or 0.
     */
    public int nScreenHeight = 0;

    //当前处理的视频数据
    public String szCurrentHandleVideos="";

    /**
     * The second WebView's bridge handles only a page whose URL equals this one, so a slower
     * earlier load is ignored.
     */
    public String mszCurrentInstagramUrl = "";

    /**
     * Counts repeated progress-100 reports for the same URL, so video extraction in
     * onProgressChanged runs only on the first. loadUrl resets it.
     */
    public UrlProgress100CountModel mUrlProgressCount = new UrlProgress100CountModel();

    public static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

    /**
     * Non-null while a full-screen custom view is shown. onShowCustomView refuses a second one
     * until hideCustomView clears it.
     */
    public View customView;

    public WebChromeClient.CustomViewCallback customViewCallback;

    public FullscreenHolder fullscreenContainer;

    public boolean mIsFullScreen;

    /**
     * The bundle keys written here are the ones initControl reads back. privateBrowse 1 marks a
     * private tab.
     */
    public static WebFragment newInstance(String url, int privateBrowse) {
        WebFragment fragment = new WebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putInt("privateBrowse",privateBrowse );
        fragment.setArguments(bundle);
        return fragment;
    }

    public interface IWebRequestCallback {


        void onOverrideUrl(String url);

        void onComplete();

        void onClearVideos();

        void onCheckedVideos(String url, ArrayList<VideoHistoryModel> arrayVideos);

        void onInstagramStories(String url);


        void onPrepare();

        void onLoadUrl();

        void onLoadHome();

        void onGetWebIcon(Bitmap icon);

        void onGetWebTitle(String title);
    }

    /**
     * May return null until setBitmapHome has captured the decor view once.
     */
    public Bitmap getSnapshotHome() {
        return mBitmapHome;
    }

    /**
     * Pairs the URL of the last progress-100 report with how many more times that same URL
     * reported 100.
     */
    public class UrlProgress100CountModel {
        public String url;
        public int progress100Count = 0;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public View setView(LayoutInflater inflater) {
        return x.view().inject(this, inflater, null);
    }

    @Override
    public void initControl(View view) {
        // The arguments bundle is read without a check, so the fragment is expected to be created
        // through newInstance.
        mszUrl = getArguments().getString("url");
        mPrivateBrowse= getArguments().getInt("privateBrowse", 0);
        if (webview == null) {
            return;
        }

        // Turned on early so the snapshot methods can read the drawing cache later.
        webview.setDrawingCacheEnabled(true);

        mWebSettings = webview.getSettings();
        setWebSettings(webview);

        webview.setWebViewClient(mWebviewClient);
        webview.setWebChromeClient(mChromeClient);
        // Web content is open to remote debugging only in a debuggable build.
        WebView.setWebContentsDebuggingEnabled((webview.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // Exposes this object to page scripts as "sendMessage". Injected scripts and the
        // javascript: URLs built in this class call its methods, and methods marked
        // @JavascriptInterface run on a WebView background thread rather than the UI thread.
        webview.addJavascriptInterface(new Object() {

            @JavascriptInterface
            public void onScroll(int top) {
                // Scales the scroll offset per site before finding the band: by 1.5 for TWITTER
                // and by 1.2 for FACEBOOK. Example: a screen 2000 px high and a Twitter top of
                // 1400 become 2100, which is band 1; that differs from band 0, so the videos are
                // cleared.
                if (IFetchFactory.getVideoUrlType(mszUrl) == IFetchFactory.VIDEO_URL_TYPE.TWITTER) {
                    top *= 1.5f;
                } else if (IFetchFactory.getVideoUrlType(mszUrl) == IFetchFactory.VIDEO_URL_TYPE.FACEBOOK) {
                    top *= 1.2f;
                }
                int n = (int)(top * 1.0f / (nScreenHeight * 1.0f));
                if (n != nLastTop) {
                    nLastTop = n;
                    mWebRequestCallback.onClearVideos();
                }
            }

            @JavascriptInterface
            public void getVideos(final String szVideos) {
                // A payload that starts with about:blank is dropped without changing any state.
                if (Utility.getSafeString(szVideos).startsWith("about:blank")) {
                    return;
                }
                // The same payload as last time returns the cached list at once, with no onPrepare
                // call and no new fetch.
                if (szCurrentHandleVideos.equals(szVideos)) {

                    mWebRequestCallback.onCheckedVideos(mszUrl, mArrayVideoHistorys);
                    return;
                }

                szCurrentHandleVideos = szVideos;

                // The list is cleared in place, so any holder of a reference from an earlier
                // onCheckedVideos sees it emptied as well.
                if (mArrayVideoHistorys != null){
                    mArrayVideoHistorys.clear();
                }

                mWebRequestCallback.onPrepare();
                System.out.println("getVideos:"+ szVideos);
                // The fetcher is chosen from the page URL in mszUrl, not from the payload. If no
                // fetcher matches, onPrepare has fired but no result follows.
                mFetchFactory = IFetchFactory.createFactory(mszUrl);

                if (mFetchFactory != null) {
                    mFetchFactory.setOriginUrl(mszUrl);

                    // Dispatches by site type. FACEBOOK parses synchronously. INSTAGRAM splits
                    // stories from other pages. TWITTER goes to fetchTwitter. MIMDB, INDIANPORN
                    // and UNKNOWN parse asynchronously and fill in origins. Every other type
                    // parses synchronously and fills in origins.
                    if (IFetchFactory.getVideoUrlType(mszUrl) == IFetchFactory.VIDEO_URL_TYPE.FACEBOOK) {
                        mArrayVideoHistorys = mFetchFactory.onVideoInfoPrepared(szVideos);

                        mWebRequestCallback.onCheckedVideos(mszUrl, mArrayVideoHistorys);
                    } else if (IFetchFactory.getVideoUrlType(mszUrl) == IFetchFactory.VIDEO_URL_TYPE.INSTAGRAM) {

                        // For stories, the result is reported against the payload URL rather than
                        // the page URL.
                        if (Utility.isStoriesUrl(szVideos)) {
                            ((FetchInstagram)mFetchFactory).instagramStories(szVideos, new IFetchFactory.IAsyncAnalysisDataCallback(){
                                @Override
                                public void onGetVideos(ArrayList<VideoHistoryModel> arrayListVideos) {
                                    if (mWebRequestCallback != null) {
                                        mWebRequestCallback.onCheckedVideos(szVideos, arrayListVideos);
                                    }
                                }
                            });
                        } else {
                            mFetchFactory.asyncOnVideoInfoPrepared(szVideos, new IFetchFactory.IAsyncAnalysisDataCallback() {
                                @Override
                                public void onGetVideos(ArrayList<VideoHistoryModel> arrayListVideos) {
                                    mWebRequestCallback.onCheckedVideos(mszUrl, arrayListVideos);
                                }
                            });
                        }
                    } else if (IFetchFactory.getVideoUrlType(mszUrl) == IFetchFactory.VIDEO_URL_TYPE.TWITTER) {
                        fetchTwitter(szVideos);
                    } else if (IFetchFactory.getVideoUrlType(mszUrl) == IFetchFactory.VIDEO_URL_TYPE.MIMDB
                            || IFetchFactory.getVideoUrlType(mszUrl) == IFetchFactory.VIDEO_URL_TYPE.INDIANPORN
                            || IFetchFactory.getVideoUrlType(mszUrl) == IFetchFactory.VIDEO_URL_TYPE.UNKNOWN) {
                        mFetchFactory.asyncOnVideoInfoPrepared(szVideos, new IFetchFactory.IAsyncAnalysisDataCallback() {
                            @Override
                            public void onGetVideos(ArrayList<VideoHistoryModel> arrayListVideos) {
                                if (arrayListVideos != null){
                                    for (VideoHistoryModel model : arrayListVideos) {
                                        // A model with no origin_url gets the origin of the
                                        // fetcher currently held in mFetchFactory, read when the
                                        // callback runs.
                                        if (Utility.isNullOrEmpty(model.origin_url)) {
                                            model.origin_url = mFetchFactory.getOriginUrl();
                                        }
                                    }
                                }

                                mWebRequestCallback.onCheckedVideos(mszUrl, arrayListVideos);
                            }
                        });
                    } else {
                        // The synchronous result is kept in mArrayVideoHistorys, so a repeated
                        // payload can re-report it.
                        mArrayVideoHistorys = mFetchFactory.onVideoInfoPrepared(szVideos);

                        if (mArrayVideoHistorys != null){
                            for (VideoHistoryModel model : mArrayVideoHistorys) {
                                if (Utility.isNullOrEmpty(model.origin_url)) {
                                    model.origin_url = mFetchFactory.getOriginUrl();
                                }
                            }
                        }

                        mWebRequestCallback.onCheckedVideos(mszUrl, mArrayVideoHistorys);
                    }
                }
            }

            @JavascriptInterface
            public void getHtml(String szUrl) {
            }

            // Logs the event for the first substring in this order that the tile title contains. A
            // title that matches none logs nothing.
            @JavascriptInterface
            public void onHomeItemClicked(String title) {
                if (title.contains("facebook")) {
                    FirebaseUtils.logEvent(mCtx, "HOME_TAP_FB");
                } else if (title.contains("instagram")) {
                    FirebaseUtils.logEvent(mCtx, "HOME_TAP_INS");
                } else if (title.contains("twitter")) {
                    FirebaseUtils.logEvent(mCtx, "HOME_TAP_TWITTER");
                } else if (title.contains("vimeo")) {
                    FirebaseUtils.logEvent(mCtx, "HOME_TAP_VIMEO");
                } else if (title.contains("tiktok")) {
                    FirebaseUtils.logEvent(mCtx, "HOME_TAP_TIKTOK");
                } else if (title.contains("dailymotion")) {
                    FirebaseUtils.logEvent(mCtx, "HOME_TAP_DAILYMO");
                } else if (title.contains("google")) {
                    FirebaseUtils.logEvent(mCtx, "HOME_TAP_GOOGLE");
                } else if (title.contains("buzzvideos")) {
                    FirebaseUtils.logEvent(mCtx, "HOME_TAP_BUZZVIDEO");
                }
            }

            @JavascriptInterface
            public void showHowDownload() {
                FirebaseUtils.logEvent(mCtx, "HOME_TAP_HOWTO");
                // Opens the how-to dialog with the fragment manager of this fragment.
                ViewUtils.showHowDownload(getFragmentManager(), false);
            }

            @JavascriptInterface
            public void showHtmlSource(String html) {
            }
        }, "sendMessage");
    }

    /**
     * Uses a fresh FetchTwitter rather than mFetchFactory. The result is stored as the cached list
     * and reported against the payload URL.
     */
    private void fetchTwitter(String szUrl) {
        FetchTwitter fetchTwitter = new FetchTwitter();
        fetchTwitter.onVideoInfoPrepared(szUrl, new IFetchFactory.IAsyncAnalysisDataCallback() {
            @Override
            public void onGetVideos(ArrayList<VideoHistoryModel> arrayListVideos) {
                mArrayVideoHistorys = arrayListVideos;
                if (mWebRequestCallback != null) {
                    mWebRequestCallback.onCheckedVideos(szUrl, arrayListVideos);
                }
            }
        });
    }

    /**
     * Loads the bundled jQuery file into the main WebView. The buffer is sized from available(),
     * filled by a single read and decoded with the default charset. An IOException only prints its
     * stack trace, and nothing is evaluated.
     */
    private void injectJquery() {
        try {
            InputStream inputStream = mCtx.getAssets().open("js/jquery-3.1.1.js");
            int nLen = inputStream.available();
            byte[] buffer = new byte[nLen];
            inputStream.read(buffer);
            inputStream.close();
            String szHtml = new String(buffer);
            // The script text is prefixed with "javascript:" before evaluation, and the returned
            // value is ignored.
            webview.evaluateJavascript( "javascript:" +szHtml, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {

                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void requestNewUrl(String szUrl) {
        // Recorded before loading, so only the HTML from this latest request gets past the URL
        // check in the bridge's showHtmlSource.
        mszCurrentInstagramUrl = szUrl;
        if (mWebViewRequest == null) {
            mWebViewRequest = new WebView(mCtx);

            // This bridge serves only the second WebView. Its showHtmlSource receives the page's
            // outerHTML together with the URL that onPageFinished passed in.
            mWebViewRequest.addJavascriptInterface(new Object() {

                @JavascriptInterface
                public void showHtmlSource(final String html, final String szUrl) {
                    if (!mszCurrentInstagramUrl.equals(szUrl)) {
                        return;
                    }
                    mFetchFactory = IFetchFactory.createFactory(szUrl);

                    if (mFetchFactory != null) {
                        mFetchFactory.setOriginUrl(szUrl);

                        // Stories URLs go to the Instagram stories fetch. Any other page is parsed
                        // synchronously from the received HTML.
                        if (Utility.isStoriesUrl(szUrl)) {
                            ((FetchInstagram) mFetchFactory).instagramStories(szUrl, new IFetchFactory.IAsyncAnalysisDataCallback() {
                                @Override
                                public void onGetVideos(ArrayList<VideoHistoryModel> arrayListVideos) {
                                    if (mWebRequestCallback != null) {
                                        mWebRequestCallback.onCheckedVideos(szUrl, arrayListVideos);
                                    }
                                }
                            });
                        } else {
                            mArrayVideoHistorys = mFetchFactory.onVideoInfoPrepared(html);
                            if (mWebRequestCallback != null) {
                                mWebRequestCallback.onCheckedVideos(szUrl, mArrayVideoHistorys);
                            }
                        }
                    }
                }
            }, "sendMessage");
            WebSettings webSettings = mWebViewRequest.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            webSettings.setAppCacheEnabled(true);
            webSettings.setJavaScriptEnabled(true);

            mWebViewRequest.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView webView, String szUrl) {
                    super.onPageFinished(webView, szUrl);
                    // When a page finishes, this asks it to send its whole HTML back through the
                    // bridge.
                    showHtmlSource(mWebViewRequest, szUrl);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String szUrl) {
                    // Returning false keeps every redirect inside the second WebView.
                    return false;
                }
            });
            mWebViewRequest.setWebChromeClient(new WebChromeClient() {

            });
            WebView.setWebContentsDebuggingEnabled((mWebViewRequest.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        // Stops any load still running before the new one starts, so one view serves request after
        // request.
        mWebViewRequest.stopLoading();
        mWebViewRequest.loadUrl(szUrl);
    }

    /**
     * Stores the cookie string for URL_FACEBOOK in GlobalSetting.COOKIE_FACEBOOK. It runs on every
     * finished page and again before Facebook injection.
     */
    private void getFacebookCookie() {
        CookieManager cookieManager = CookieManager.getInstance();
        String cookieStr = Utility.getSafeString(cookieManager.getCookie(URL_FACEBOOK));

        GlobalSetting.COOKIE_FACEBOOK = cookieStr;
    }

    public void setWebRequestCallback(IWebRequestCallback webRequestCallback) {
        mWebRequestCallback = webRequestCallback;
    }

    public String getCurrentUrl() {
        return mszUrl;
    }

    @Override
    public void initData(View view) {
        // The height in pixels is the band size onScroll divides by.
        DisplayMetrics dm = mCtx.getResources().getDisplayMetrics();
        nScreenHeight = dm.heightPixels;
        loadUrl(mszUrl);
    }

    public WebSettings mWebSettings;

    /**
     * Configures the main WebView: JavaScript and DOM storage on, zoom without controls, mixed
     * content allowed, and file access allowed while file-URL scripts stay barred from other files
     * and origins. The geolocation, database and app cache all share one path under the cache
     * directory.
     */
    private void setWebSettings(WebView webview) {
        mWebSettings = webview.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setBuiltInZoomControls(false);
        mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // Renders the WebView on a hardware layer.
        webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mWebSettings.setTextZoom(100);
        mWebSettings.setDatabaseEnabled(true);
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setLoadsImagesAutomatically(true);
        mWebSettings.setSupportMultipleWindows(false);
        // 是否阻塞加载网络图片  协议http or https
        mWebSettings.setBlockNetworkImage(false);
        // 允许加载本地文件html  file协议
        mWebSettings.setAllowFileAccess(true);
        // 允许通过file url加载的Javascript读取本地文件，默认值 false
        mWebSettings.setAllowFileAccessFromFileURLs(false);
        // 允许通过file url加载的Javascript读取全部资源(包括文件,http,https)，默认值 false
        mWebSettings.setAllowUniversalAccessFromFileURLs(false);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Single-column layout, with the wide viewport and overview mode both off.
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // 缩放至屏幕的大小
        mWebSettings.setLoadWithOverviewMode(false);
        mWebSettings.setUseWideViewPort(false);
        // 开启localStorage
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setNeedInitialFocus(true);
        //字符编码
        mWebSettings.setDefaultTextEncodingName("utf-8");

        mWebSettings.setDefaultFontSize(16);
        //设置最小的字体大小
        mWebSettings.setMinimumFontSize(12);
        mWebSettings.setGeolocationEnabled(true);
        //设置定位的数据库路径
        String dir = mCtx.getCacheDir().getAbsolutePath() + File.separator + "agentweb-cache";
        mWebSettings.setGeolocationDatabasePath(dir);
        //设置数据库路径
        mWebSettings.setDatabasePath(dir);
        mWebSettings.setAppCachePath(dir);
        // This call sets no limit on the app cache size.
        mWebSettings.setAppCacheMaxSize(Long.MAX_VALUE);

        // Takes the default user agent and appends the two tokens. Running this again would append
        // them a second time, but initControl calls it once.
        String ua = mWebSettings.getUserAgentString();

        ua = ua.concat(USERAGENT_AGENTWEB);
        ua = ua.concat(USERAGENT_UC);

        mWebSettings.setUserAgentString(ua);
        // Media does not play until the user makes a gesture.
        mWebSettings.setMediaPlaybackRequiresUserGesture(true);
    }

    public WebViewClient mWebviewClient = new WebViewClient() {
        @Override
        public void onLoadResource(WebView view, final String url) {
            super.onLoadResource(view, url);
            String szUrl = "";
            // Only resource URLs that begin with one of the two hard-coded get_file prefixes are
            // passed on.
            if (url.startsWith("https://upornia.tube/get_file") || url.startsWith("https://www.cnnamador.com/get_file")) {
                szUrl = url;
            }

            if (!Utility.isNullOrEmpty(szUrl)) {
                // Routes the resource URL through the bridge's getVideos, so it meets the same
                // duplicate check and site-type dispatch as payloads found by scripts.
                String szJs = "javascript:sendMessage.getVideos('" + szUrl + "')";
                view.evaluateJavascript(szJs, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
                Log.i(TAG, url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String szUrl) {
            System.out.println("onPageFinished ####################### " + szUrl + "   " + view.getProgress() + " #####################");
            getFacebookCookie();

            if (view.getProgress() == 100) {
                if (IFetchFactory.getVideoUrlType(mszUrl) == IFetchFactory.VIDEO_URL_TYPE.SNACK || IFetchFactory.getVideoUrlType(mszUrl) == IFetchFactory.VIDEO_URL_TYPE.VIMEO) {
                    injectJs();
                }
            }
            if (SpUtils.isFirstLoadFinishedPage(mCtx) && szUrl.startsWith("http")) {
                ViewUtils.showLoadedTips(mCtx);
                SpUtils.setIsFirstLoadFinished(mCtx);
            }
            super.onPageFinished(view, szUrl);
        }

        @Override
        public void onPageStarted(WebView view, String szUrl, Bitmap favicon) {
            System.out.println("onPageStarted ####################### " + szUrl + " #####################");
            // Clears the icon of the previous page, so getWebIcon returns null until
            // onReceivedIcon fires.
            mIcon = null;
            super.onPageStarted(view, szUrl, favicon);
        }

        /**
         * 防止加载网页时调起系统浏览器
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String szUrl) {
            // URLs that start with "http" stay in this WebView, because the default returns false.
            // Any other scheme returns true and is not loaded. mszUrl changes only when a callback
            // is set, and the title holds the URL until onReceivedTitle replaces it.
            if (szUrl.startsWith("http")) {
                if (mWebRequestCallback != null) {
                    mszUrl = szUrl;
                    mszTitle = szUrl;
                    mWebRequestCallback.onOverrideUrl(szUrl);
                }
                System.out.println("shouldOverrideUrlLoading2 ####################### " + szUrl + " #####################");
                return super.shouldOverrideUrlLoading(view, szUrl);
            }
            return true;
        }
    };

    /**
     * The last URL reported through onOverrideUrl from onProgressChanged.
     */
    public String szLastUrl = "";

    public WebChromeClient mChromeClient = new WebChromeClient() {

        @Override
        public void onHideCustomView() {
            hideCustomView();
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
            if (mWebRequestCallback == null) {
                super.onProgressChanged(view, progress);
                return;
            }

            mszUrl = Utility.getSafeString(view.getUrl());
            Log.d("WebFragment", "url:" + mszUrl + " originUrl:" + view.getOriginalUrl());

            if (progress <= 30 || !szLastUrl.equals(mszUrl)) {
                if (mUrlProgressCount.progress100Count == 0) {
                    mWebRequestCallback.onOverrideUrl(mszUrl);
                    szLastUrl = mszUrl;
                }
            }
            pb_web_progress.setProgress(progress);

            if (progress >= 99) {
                mWebRequestCallback.onComplete();
                pb_web_progress.setVisibility(View.INVISIBLE);

                if (progress == 100) {

                    // Example: URL A reaches 100 when the stored URL is "", so the count resets to
                    // 0 and extraction runs. A second 100 for A makes the count 1, which skips
                    // extraction and also stops URL reports until another URL reaches 100 or
                    // loadUrl resets the counter.
                    if (Utility.getSafeString(mUrlProgressCount.url).equals(view.getUrl())) {
                        mUrlProgressCount.progress100Count++;
                    } else {
                        mUrlProgressCount.progress100Count = 0;
                    }
                    mUrlProgressCount.url = view.getUrl();
                    if (mUrlProgressCount.progress100Count == 0) {
                        IFetchFactory.VIDEO_URL_TYPE videoUrlType = IFetchFactory.getVideoUrlType(mszUrl);
                        if (videoUrlType == IFetchFactory.VIDEO_URL_TYPE.DAILYMOTION) {
                            if (mszUrl.indexOf("www.dailymotion.com/video/") > -1) {
                                webview.loadUrl("javascript:sendMessage.getVideos('" + mszUrl.replace(".com", ".com/embed") + "');");
                            }
                        } else if (videoUrlType == IFetchFactory.VIDEO_URL_TYPE.INSTAGRAM) {
                            if (Utility.isStoriesUrl(mszUrl)) {
                                webview.loadUrl("javascript:sendMessage.getVideos('" + mszUrl + "');");
                            } else {

                                if (mszUrl.contains("instagram.com/p/")) {
                                    // Clears the stored payload so that revisiting the same
                                    // Instagram URL is not taken for a duplicate in getVideos.
                                    szCurrentHandleVideos = "";
                                    webview.loadUrl("javascript:sendMessage.getVideos('" + mszUrl + "');");
                                } else {
                                    szCurrentHandleVideos = "";
                                    injectJs();
                                }
                            }
                        } else if (videoUrlType == IFetchFactory.VIDEO_URL_TYPE.FACEBOOK) {
                            // The cookie is refreshed before the Facebook script runs.
                            getFacebookCookie();
                            injectJs();

                        } else if (videoUrlType == IFetchFactory.VIDEO_URL_TYPE.TWITTER) {
                            // A URL with a tweet ID above 0 is sent straight to getVideos. Any
                            // other Twitter page gets the injected script.
                            if (FetchTwitter.getTweetId(mszUrl) > 0) {
                                webview.loadUrl("javascript:sendMessage.getVideos('" + mszUrl + "');");
                            } else {
                                injectJs();
                            }

                        } else if (videoUrlType == IFetchFactory.VIDEO_URL_TYPE.SNACK || videoUrlType == IFetchFactory.VIDEO_URL_TYPE.VIMEO) {
                            // script is injected in onPageFinished for these types
                        } else if (videoUrlType == IFetchFactory.VIDEO_URL_TYPE.MIMDB
                                || videoUrlType == IFetchFactory.VIDEO_URL_TYPE.PIN
                                || videoUrlType == IFetchFactory.VIDEO_URL_TYPE.UNKNOWN) {
                            // For these types, the page URL itself is the payload sent to
                            // getVideos.
                            webview.loadUrl("javascript:sendMessage.getVideos('" + mszUrl + "');");
                        } else {

                            injectJs();
                        }
                        System.out.println("onPageFinished ####################### injectJs #####################");
                    }
                }
            } else {
                pb_web_progress.setVisibility(View.VISIBLE);
            }

            super.onProgressChanged(view, progress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // History is saved only when mPrivateBrowse is 0. It stores the title, the current URL
            // and an empty third value.
            mszTitle = title;
            if (mWebRequestCallback != null) {
                mWebRequestCallback.onGetWebTitle(title);
            }

            if (mPrivateBrowse == 0) {
                DbViewModel.sharedInstance().updateBrowseHistory(title,view.getUrl(), "");
            }

            super.onReceivedTitle(view, title);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
            mIcon = icon;
            if (mWebRequestCallback != null) {
                mWebRequestCallback.onGetWebIcon(icon);
            }
        }


        @Override
        public void onShowCustomView(View customView, CustomViewCallback customViewCallback) {
            // Only one custom view can be shown at a time. A second request is declined at once
            // through its own callback.
            if (WebFragment.this.customView != null) {
                customViewCallback.onCustomViewHidden();
                return;
            }
            // Assumes mCtx is an Activity whose decor view is a FrameLayout. The holder covers the
            // whole window above the page.
            FrameLayout decorView = (FrameLayout) ((Activity) mCtx).getWindow().getDecorView();
            fullscreenContainer = new FullscreenHolder(mCtx);
            fullscreenContainer.addView(customView, COVER_SCREEN_PARAMS);
            decorView.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
            WebFragment.this.customView = customView;
            setStatusBarVisibility(false);
            WebFragment.this.customViewCallback = customViewCallback;
            mIsFullScreen = true;
            // Hides the navigation bar with immersive mode while the video is full screen.
            customView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE
            );
        }

    };

    public boolean isPrivateMode() {
        // Only the value 1 counts as private, while onReceivedTitle records history only for 0.
        return mPrivateBrowse == 1;
    }

    public String getWebTitle() {
        String szTitle = Utility.getSafeString(mszTitle);
        // A title of exactly "Home" is returned as an empty string. Any other title, including an
        // empty one, is returned as it is.
        if ("Home".equals(szTitle)) {
            return "";
        } else {
            return szTitle;
        }
    }

    public Bitmap getWebIcon() {
        return mIcon;
    }

    public boolean isFullScreen() {
        return mIsFullScreen;
    }

    /**
     * Builds a fetcher from the current URL. With no fetcher, or an empty script name, nothing is
     * injected, not even jQuery. Otherwise jQuery is evaluated first and the site script from js/
     * after it.
     */
    public void injectJs() {
        mFetchFactory = IFetchFactory.createFactory(mszUrl);

        if (mFetchFactory == null) {
            return;
        }
        mFetchFactory.setOriginUrl(mszUrl);
        String szFileName = mFetchFactory.getJsFileName();
        if (Utility.isNullOrEmpty(szFileName)) {
            return;
        }

        injectJquery();
        try {
            InputStream inputStream = mCtx.getAssets().open("js/" + szFileName);
            int nLen = inputStream.available();
            byte[] buffer = new byte[nLen];
            inputStream.read(buffer);
            inputStream.close();
            // szFileName now holds the script text. If reading fails it becomes "", and only the
            // bare "javascript:" prefix is evaluated.
            szFileName = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
            szFileName = "";
        }

        webview.evaluateJavascript("javascript:" + szFileName, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {

            }
        });
    }

    public void hiddenHowToDownload() {
        // Calls the page's global hiddenHowToDownload function and ignores the result.
        String szJs = "javascript:hiddenHowToDownload()";
        webview.evaluateJavascript(szJs, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
            }
        });
    }

    private void analysisHtml(final String szHtml) {
    }

    private void showHtmlSource(WebView webView, String szUrl) {

        // The URL is wrapped in single quotes inside the script, and the page's outerHTML goes
        // back to the second WebView's bridge.
        webView.loadUrl("javascript:sendMessage.showHtmlSource(document.documentElement.outerHTML,'" + szUrl + "');");
    }

    public boolean canGoBack() {
        // Without a WebView, there is no history to move through.
        return webview != null ? webview.canGoBack() : false;
    }

    public boolean canGoForward() {
        return webview != null ? webview.canGoForward() : false;
    }

    public void goBack() {
        if (webview != null) webview.goBack();
    }

    public void goForward() {
        if (webview != null) webview.goForward();
    }

    /**
     * Resets the progress-100 counter, so even a reload of the same URL runs extraction again. An
     * empty URL loads the bundled home page with its placeholders filled in. Any other URL loads
     * normally.
     */
    public void loadUrl(String szUrl) {
        if (webview == null) {
            return;
        }
        if (mCtx instanceof NewMainActivity) {
            ((NewMainActivity) mCtx).clearEditFocus();
        }
        szUrl = Utility.getSafeString(szUrl);
        mUrlProgressCount.url = "";
        mUrlProgressCount.progress100Count = 0;
        if (Utility.isNullOrEmpty(szUrl)) {

            try {
                InputStream inputStream = mCtx.getAssets().open("webhome.html");
                int nLen = inputStream.available();
                byte[] buffer = new byte[nLen];
                inputStream.read(buffer);
                inputStream.close();
                String szHtml = new String(buffer, "utf-8");

                // Fills ${HowToDownload} with the upper-cased download_method string.
                szHtml = szHtml.replace("${HowToDownload}", getResources().getString(R.string.download_method).toUpperCase());
                // ${width} becomes a quarter of the screen width less two 36 dp margins, as
                // converted by Utility.px2dip.
                szHtml = szHtml.replace("${width}", "" + Utility.px2dip(mCtx, getResources().getDisplayMetrics().widthPixels - Utility.dip2px(mCtx, 36.0F) * 2) / 4);

                // ${display} becomes "none" when native ads are available, otherwise "inline".
                szHtml = szHtml.replace("${display}", GoogleAdsUtils.getInstance().hasUnifiedNativeAds() ? "none" : "inline");


                webview.loadDataWithBaseURL("file:///android_asset/", szHtml, "text/html", "utf-8", "");

                if (mWebRequestCallback != null) {
                    mWebRequestCallback.onLoadHome();
                }
            } catch (IOException e) {
                // If the asset cannot be read, nothing is loaded and onLoadHome is not called.
                e.printStackTrace();
            }
        } else {
            webview.loadUrl(szUrl);
            if (mWebRequestCallback != null) {
                mWebRequestCallback.onLoadUrl();
            }
        }
    }

    public void stopLoading() {
        if (webview != null) webview.stopLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both WebViews are released with the tab.
        if (webview != null) webview.destroy();
        if (mWebViewRequest != null) mWebViewRequest.destroy();
    }

    public String getSnapshotPath(String szPrePath, int nIndex) {
        try {
            // The cache is dropped and rebuilt so the bitmap shows the page as it is now.
            webview.setDrawingCacheEnabled(false);
            webview.destroyDrawingCache();

            webview.setDrawingCacheEnabled(true);
            webview.buildDrawingCache(true);

            //WebView 获取Bitmap的方法
            Bitmap bitmap = webview.getDrawingCache();

            // Example: prefix "tab" and index 2 give "tab_2.jpg" in the snapshot directory.
            szPrePath = szPrePath +"_" + nIndex;
            String szPath = Utility.getSnapshotDir() + File.separator + szPrePath + ".jpg";
            File file = new File(szPath);

            // An existing file is returned without being rewritten, so the same prefix and index
            // keep the older image.
            if (file.exists()) {
                return file.getAbsolutePath();
            }

            FileOutputStream fout = new FileOutputStream(file);
            try {
                // Saved as JPEG at quality 50. Any exception on this path makes the method return
                // "".
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fout);
            } finally {
                fout.close();
            }
            return file.getAbsolutePath();
        } catch (Exception ex) { ex.printStackTrace(); }
        return "";
    }

    /**
     * A black full-screen container for custom video views. Touches that reach it are consumed, so
     * none fall through to the page beneath.
     */
    public static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (webview != null) webview.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the WebView, then captures the home snapshot one second later on the thread that
        // created the Handler.
        if (webview != null) webview.onResume();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setBitmapHome();
            }
        }, 1000);
    }

    private void setBitmapHome() {
        // The first capture by any instance is kept. Capture is skipped if the fragment is no
        // longer attached to an activity.
        if (mBitmapHome != null) return;

        Activity act = getActivity();

        if (act == null) {
            return;
        }

        View view = act.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        mBitmapHome = view.getDrawingCache();
    }

    /**
     * 设置状态栏显示或隐藏
     *
     * @param visible 是否可见
     */
    private void setStatusBarVisibility(boolean visible) {
        // The mask is always FLAG_FULLSCREEN, so visible clears the flag and hidden sets it.
        int nShow = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        ((Activity) mCtx).getWindow().setFlags(nShow, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void hideCustomView() {
        // Does nothing unless a custom view is showing. Otherwise it restores the status bar,
        // removes the holder and then notifies the WebView through the stored callback.
        if (customView == null) {
            return;
        }

        setStatusBarVisibility(true);
        FrameLayout decorView = (FrameLayout) ((Activity) mCtx).getWindow().getDecorView();
        decorView.removeView(fullscreenContainer);

        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        mIsFullScreen = false;
    }

    public Bitmap getScreenShotThumb() {
        String szUrl = Utility.getSafeString(webview.getUrl());
        // A blank or empty page URL counts as home and returns the shared snapshot, which may
        // still be null.
        if (Utility.isNullOrEmpty(szUrl) || "about:blank".equals(szUrl)) {
            return mBitmapHome;
        }

        webview.setDrawingCacheEnabled(true);
        webview.buildDrawingCache(true);

        //WebView 获取Bitmap的方法
        Bitmap bitmap = webview.getDrawingCache();
        return bitmap;
    }

    public boolean isHome() {
        // A missing WebView counts as home, and so does an empty or about:blank URL.
        if (webview == null) {
            return true;
        }
        String szUrl = Utility.getSafeString(webview.getUrl());
        return Utility.isNullOrEmpty(szUrl) || "about:blank".equals(szUrl);
    }
}
