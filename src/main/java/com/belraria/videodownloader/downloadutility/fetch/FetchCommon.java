/*
 * Generic fallback that finds a video by scanning raw page HTML instead of running a site script.
 * asyncOnVideoInfoPrepared sends a GET through the AndroidNetworking queue. handleHtml reads the
 * body and searches it on an AsyncTask background thread, then adds at most one mp4 entry to the
 * shared list on the UI thread. Every path ends in exactly one onGetVideos call, with an empty
 * list when nothing was found.
 */
package com.belraria.videodownloader.downloadutility.fetch;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.ResponseType;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseListener;
import com.androidnetworking.internal.ANRequestQueue;

import android.os.AsyncTask;

import com.belraria.videodownloader.utils.FetchVideoUtils;
import com.belraria.videodownloader.vo.VideoHistoryModel;

import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FetchCommon extends IFetchFactory {

    /**
     * Returns null here and in getJsFileName, so there is no home page or injected script.
     * Detection goes through asyncOnVideoInfoPrepared instead.
     */
    @Override
    public String getHomeUrl() {
        return null;
    }

    @Override
    public String getJsFileName() {
        return null;
    }

    @Override
    public void onStartJs() {
    }

    /**
     * The synchronous path only clears the shared list and returns null, so callers must not use
     * its result.
     */
    @Override
    public ArrayList<VideoHistoryModel> onVideoInfoPrepared(String data) {
        mArrayVideoHistorys.clear();
        return null;
    }

    @Override
    public void asyncOnVideoInfoPrepared(String url,
                                         final IAsyncAnalysisDataCallback asyncAnalysisDataCallback) {
        // The shared list starts empty, so an earlier page's video is not reported again.
        mArrayVideoHistorys.clear();
        // A plain GET with the shared user agent. No cookie or referer is sent.
        ANRequest.GetRequestBuilder builder = new ANRequest.GetRequestBuilder<>(url);
        builder.addHeaders("User-agent",FetchVideoUtils.USER_AGENT);
        ANRequest request = new ANRequest<>(builder);
        OkHttpResponseListener listener = new OkHttpResponseListener() {
            @Override
            public void onResponse(Response response) {
                handleHtml(response, asyncAnalysisDataCallback);
            }

            @Override
            public void onError(ANError error) {
                // A failed request reports the (empty) shared list, so the caller stops waiting.
                asyncAnalysisDataCallback.onGetVideos(mArrayVideoHistorys);
            }
        };
        // raw OkHttp response type, delivered to the callback
        request.setResponseAs(ResponseType.OK_HTTP_RESPONSE);
        request.setOkHttpResponseListener(listener);
        // Queued only. The result arrives later through the listener.
        ANRequestQueue.getInstance().addRequest(request);
    }

    public  void handleHtml(final Response response, final IAsyncAnalysisDataCallback   asyncAnalysisDataCallback) {
        new AsyncTask() {
            protected Object doInBackground(Object... params) {
                // Stays null when reading fails, nothing matches, or the URL bounds are rejected.
                List result = null;
                try {
                    String html = response.body().string();
                    // The title check uses an offset above 0, so a page starting exactly with
                    // "<title>" gets an empty title.
                    int start = html.indexOf("<title>");
                    String title = "";
                    // The title stays empty when no <title> tag is found at an offset above 0,
                    // or when no </title> follows it.
                    if (start > 0) {
                        int end = html.indexOf("</title>", start);
                        if (end > 0) {
                            title = html.substring(start + "<title>".length(), end);
                        }
                    }
                    // The '.' is unescaped, so this finds the first place where any character is
                    // followed by "mp4". Only that first match is used.
                    Pattern mp4Pattern = Pattern.compile(".mp4");
                    Matcher matcher = mp4Pattern.matcher(html);
                    if (matcher.find()) {
                        int streamStart = matcher.start();
                        int streamEnd = html.indexOf("\"", streamStart);
                        int downloadStart = html.lastIndexOf("http", streamStart);
                        if (downloadStart > 0) {
                            int urlLength = streamEnd - downloadStart;
                            // No following quote gives -1 and a negative length. That candidate,
                            // and any candidate of 255 or more characters, is rejected.
                            if (urlLength > 0 && urlLength < 255) {

                                final ArrayList<VideoHistoryModel> videoHistoryModels = new ArrayList<>();
                                String url = html.substring(downloadStart, streamEnd);
                                final VideoHistoryModel videoHistoryModel = new VideoHistoryModel();
                                videoHistoryModel.title = title;
                                // Turns HTML-escaped "&amp;" separators back into "&".
                                videoHistoryModel.video_url = url.replace("amp;", "");
                                videoHistoryModel.media_type = "mp4";
                                videoHistoryModels.add(videoHistoryModel);
                                result = videoHistoryModels;
                            }

                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return result;
            }

            public  void onPostExecute(Object result) {
                // A null result means nothing matched or reading failed. Either way the shared
                // list is reported.
                if(result instanceof List){
                    mArrayVideoHistorys.addAll((List<VideoHistoryModel>)result);
                    asyncAnalysisDataCallback.onGetVideos(mArrayVideoHistorys);
                }else {
                    asyncAnalysisDataCallback.onGetVideos(mArrayVideoHistorys);
                }

            }
        }.execute();

    }
}
