/*
 * A singleton that resolves a link into a list of VideoHistoryModel items. fetchVideo finds the
 * site type and its IFetchFactory, then branches: Twitter links go to TwFetch, Instagram profile
 * links fail at once, and other links are requested with one shared OkHttpClient, with a stored
 * cookie added for Instagram or Facebook. The response goes to the site factory or the generic
 * fetcher depending on type, and both results and error codes are passed back through onFinished
 * and onFailed.
 */
package com.belraria.videodownloader.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belraria.videodownloader.downloadutility.Constant;
import com.belraria.videodownloader.downloadutility.IOnFetchCompleted;
import com.belraria.videodownloader.downloadutility.TwFetch;
import com.belraria.videodownloader.downloadutility.fetch.IFetchFactory;
import com.belraria.videodownloader.vo.VideoHistoryModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Resolves a copied or shared link without the browser: the page (or API answer) is fetched here
 * and read by the site's fetcher. Results and error codes are reported on the main thread.
 */
public class FetchVideoUtils {

    public static final String USER_AGENT = "Mozilla/5.0 (Linux; Android 6.0; Nexus 5 Build/MRA58N) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/85.0.4183.121 Mobile Safari/537.36";
    /**
     * A single client for every request lets OkHttp pool its connections and threads.
     */
    public static final OkHttpClient HTTP_CLIENT = new OkHttpClient();

    /**
     * Created on the first sharedInstance call and kept for the life of the process.
     */
    private static FetchVideoUtils mInstance;

    /**
     * OkHttp answers on its own worker threads; posting through this handler moves each callback
     * onto the main looper.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public interface IDownloadFinisheCallback {
        void onDownloadFinished(List<VideoHistoryModel> videoHistoryList);

        void onDownloadFailed(int code);
    }

    /**
     * Synchronization stops two threads from each creating an instance.
     */
    public static synchronized FetchVideoUtils sharedInstance(Context ctx) {
        if (mInstance == null) {
            mInstance = new FetchVideoUtils();
        }
        return mInstance;
    }

    public void fetchVideo(final String szUrl, final IDownloadFinisheCallback callback) {
        final IFetchFactory.VIDEO_URL_TYPE type = IFetchFactory.getVideoUrlType(szUrl);
        final IFetchFactory factory = IFetchFactory.createFactory(szUrl);
        // A link with no matching fetcher is reported as a failure through the handler rather than
        // returned.
        if (factory == null) {
            onFailed(Constant.ERROR_CODE_RESOLVE_FAIL, callback);
            return;
        }
        // TwFetch makes its own requests, so no page is fetched here for Twitter links.
        if (type == IFetchFactory.VIDEO_URL_TYPE.TWITTER) {
            TwFetch.getData(szUrl, new IOnFetchCompleted() {
                @Override
                public void onFetchCompleted(ArrayList<VideoHistoryModel> arrayVideos) {
                    onFinished(arrayVideos, callback);
                }

                @Override
                public void onError(int code) {
                    onFailed(code, callback);
                }
            });
            return;
        }
        // Profile links stop here with ERROR_CODE_PRIVATE_PROFILE before any request is sent.
        if (type == IFetchFactory.VIDEO_URL_TYPE.INSTAGRAM && !isInstagramMediaUrl(szUrl)) {
            onFailed(Constant.ERROR_CODE_PRIVATE_PROFILE, callback);
            return;
        }

        Request.Builder builder = new Request.Builder().url(szUrl).header("User-Agent", USER_AGENT);
        // A cookie is attached only when one is stored; otherwise the request goes out without
        // one. The x-ig-app-id header is sent only together with the Instagram cookie.
        if (type == IFetchFactory.VIDEO_URL_TYPE.INSTAGRAM && !Utility.isNullOrEmpty(GlobalSetting.COOKIE_INS)) {
            builder.header("Cookie", GlobalSetting.COOKIE_INS);
            builder.header("x-ig-app-id", "936619743392459");
        } else if (type == IFetchFactory.VIDEO_URL_TYPE.FACEBOOK && !Utility.isNullOrEmpty(GlobalSetting.COOKIE_FACEBOOK)) {
            builder.header("Cookie", GlobalSetting.COOKIE_FACEBOOK);
        }
        HTTP_CLIENT.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Any I/O failure, such as no connection or a timeout, becomes ERROR_CODE_NETWORK,
                // and the exception itself is dropped.
                onFailed(Constant.ERROR_CODE_NETWORK, callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A 404 or 410 closes the body unread. Other non-success codes fall through, and
                // their body is parsed like a normal page.
                if (response.code() == 404 || response.code() == 410) {
                    response.close();
                    onFailed(Constant.ERROR_CODE_PAGE_NOT_EXIST, callback);
                    return;
                }
                switch (type) {
                    case INSTAGRAM:
                        // string() reads the whole body and closes it, so the body can be read
                        // only once.
                        String szBody = response.body().string();
                        List<VideoHistoryModel> arrayInstagram = copy(factory.onVideoInfoPrepared(szBody));
                        // An empty result from an /api/v1/ link goes to onFinished, which turns it
                        // into ERROR_CODE_RESOLVE_FAIL; an empty result from any other Instagram
                        // link is reported as a private account.
                        if (arrayInstagram.size() == 0 && !szUrl.contains("/api/v1/")) {
                            onFailed(Constant.ERROR_CODE_PRIVATE_ACCOUNT, callback);
                        } else {
                            onFinished(arrayInstagram, callback);
                        }
                        break;
                    case FACEBOOK:
                        String szHtml = response.body().string();
                        List<VideoHistoryModel> arrayFacebook = copy(factory.onVideoInfoPrepared(szHtml));
                        // The private code is used only when nothing was found and the page is a
                        // login form or the final URL after redirects is a /login path;
                        // response.request() is the last request in the redirect chain.
                        if (arrayFacebook.size() == 0 && (szHtml.contains("id=\"login_form\"")
                                || response.request().url().encodedPath().startsWith("/login"))) {
                            onFailed(Constant.ERROR_CODE_FB_PRIVATE_ACCOUNT, callback);
                        } else {
                            onFinished(arrayFacebook, callback);
                        }
                        break;
                    case DAILYMOTION:
                        // The body is not needed because this fetcher is given a URL, not page
                        // content.
                        response.close();
                        // For example, dailymotion.com/video/ID becomes
                        // dailymotion.com/embed/video/ID; replace changes every ".com" in the
                        // string.
                        String szEmbedUrl = szUrl.contains("dailymotion.com/video/") ? szUrl.replace(".com", ".com/embed") : szUrl;
                        onFinished(copy(factory.onVideoInfoPrepared(szEmbedUrl)), callback);
                        break;
                    case PIN:
                    case MIMDB:
                    case INDIANPORN:
                        // These fetchers parse the raw page body.
                        onFinished(copy(factory.onVideoInfoPrepared(response.body().string())), callback);
                        break;
                    default:
                        // Script-driven sites have no script here: their page is read the generic way.
                        IFetchFactory.mFetchCommon.onVideoInfoPrepared(szUrl);
                        // The open response is passed to handleHtml, and its callback reports the
                        // result through onFinished.
                        IFetchFactory.mFetchCommon.handleHtml(response, new IFetchFactory.IAsyncAnalysisDataCallback() {
                            @Override
                            public void onGetVideos(ArrayList<VideoHistoryModel> models) {
                                onFinished(copy(models), callback);
                            }
                        });
                        break;
                }
            }
        });
    }

    /**
     * Posts, reels and IGTV (as their embed page), stories and the API resolve; any other
     * Instagram link is a profile.
     */
    private boolean isInstagramMediaUrl(String szUrl) {
        // A getEmbedUrl result that differs from the input means the link has an embed form.
        return Utility.isInsEmbedUrl(szUrl) || !Utility.getEmbedUrl(szUrl).equals(szUrl)
                || Utility.isStoriesUrl(szUrl) || szUrl.contains("/api/v1/");
    }

    private List<VideoHistoryModel> copy(List<VideoHistoryModel> list) {
        // A null list from a fetcher becomes an empty one, and the copy keeps later changes to the
        // fetcher's list from reaching the caller.
        return list == null ? new ArrayList<VideoHistoryModel>() : new ArrayList<>(list);
    }

    private void onFinished(final List<VideoHistoryModel> list, final IDownloadFinisheCallback callback) {
        // Empty results are turned into a failure here, so onDownloadFinished only ever receives a
        // non-empty list.
        if (list.size() == 0) {
            onFailed(Constant.ERROR_CODE_RESOLVE_FAIL, callback);
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onDownloadFinished(list);
            }
        });
    }

    private void onFailed(final int code, final IDownloadFinisheCallback callback) {
        // post always queues the callback, even on the main thread, so it runs only after
        // fetchVideo has returned.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onDownloadFailed(code);
            }
        });
    }
}
