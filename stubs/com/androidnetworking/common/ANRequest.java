/*
 * Stand-in for Fast Android Networking (com.androidnetworking), which no registry here serves:
 * only the members this app calls, written for this project. It does real HTTP through okhttp3
 * and hands the response back on the main thread.
 */
package com.androidnetworking.common;

import com.androidnetworking.interfaces.OkHttpResponseListener;

import java.util.LinkedHashMap;
import java.util.Map;

public class ANRequest<T extends ANRequest> {
    private final String mUrl;
    private final Map<String, String> mHeaders;
    private ResponseType mResponseType;
    private OkHttpResponseListener mOkHttpResponseListener;

    public ANRequest(GetRequestBuilder builder) {
        mUrl = builder.mUrl;
        mHeaders = builder.mHeaders;
    }

    public String getUrl() {
        return mUrl;
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    public void setResponseAs(ResponseType responseType) {
        mResponseType = responseType;
    }

    public OkHttpResponseListener getOkHttpResponseListener() {
        return mOkHttpResponseListener;
    }

    public void setOkHttpResponseListener(OkHttpResponseListener listener) {
        mOkHttpResponseListener = listener;
    }

    public static class GetRequestBuilder<T extends GetRequestBuilder> {
        private final String mUrl;
        private final Map<String, String> mHeaders = new LinkedHashMap<>();

        public GetRequestBuilder(String url) {
            mUrl = url;
        }

        public T addHeaders(String key, String value) {
            mHeaders.put(key, value);
            return (T) this;
        }
    }
}
