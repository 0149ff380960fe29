/*
 * Stand-in for Fast Android Networking (com.androidnetworking), which no registry here serves:
 * only the members this app calls, written for this project. It does real HTTP through okhttp3
 * and hands the response back on the main thread.
 */
package com.androidnetworking.internal;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseListener;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ANRequestQueue {
    private static ANRequestQueue sInstance;
    private final OkHttpClient mClient = new OkHttpClient();
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(3);
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static synchronized ANRequestQueue getInstance() {
        if (sInstance == null) {
            sInstance = new ANRequestQueue();
        }
        return sInstance;
    }

    /**
     * Runs the GET off the main thread. The body is read there too, so the listener may read it
     * on the main thread; a failed status or a network failure goes to onError.
     */
    public ANRequest addRequest(final ANRequest request) {
        mExecutor.execute(() -> {
            Request.Builder builder = new Request.Builder().url(request.getUrl());
            for (Object entry : request.getHeaders().entrySet()) {
                Map.Entry<String, String> header = (Map.Entry<String, String>) entry;
                builder.addHeader(header.getKey(), header.getValue());
            }
            OkHttpResponseListener listener = request.getOkHttpResponseListener();
            try (Response raw = mClient.newCall(builder.build()).execute()) {
                ResponseBody body = raw.body();
                byte[] bytes = body == null ? new byte[0] : body.bytes();
                Response response = raw.newBuilder()
                        .body(ResponseBody.create(body == null ? null : body.contentType(), bytes)).build();
                if (listener == null) {
                    return;
                }
                if (response.isSuccessful()) {
                    mMainHandler.post(() -> listener.onResponse(response));
                } else {
                    mMainHandler.post(() -> listener.onError(new ANError(response.code(), null)));
                }
            } catch (Exception e) {
                if (listener != null) {
                    mMainHandler.post(() -> listener.onError(new ANError(0, e)));
                }
            }
        });
        return request;
    }
}
