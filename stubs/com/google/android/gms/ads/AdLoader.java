/*
 * Stand-in for com.google.android.gms.ads.AdLoader of Google Mobile Ads (not served by Maven
 * Central). There is no ad server here: every load hands the native-ad listener one plain
 * stand-in ad (StandInNativeAd) on the main thread, so the screens that wait for an ad run.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {

    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener mNativeAdListener;

    private AdLoader(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdListener) {
        mNativeAdListener = nativeAdListener;
    }

    public void loadAd(AdRequest request) {
        if (mNativeAdListener == null) {
            return;
        }
        Runnable deliver = () -> mNativeAdListener.onUnifiedNativeAdLoaded(new StandInNativeAd());
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver.run();
        } else {
            new Handler(Looper.getMainLooper()).post(deliver);
        }
    }

    /** The one plain ad this stand-in delivers. */
    private static class StandInNativeAd extends UnifiedNativeAd {
        @Override
        public String getHeadline() {
            return "Stand-in ad (no ad server)";
        }
    }

    public static class Builder {
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener mNativeAdListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            mNativeAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(mNativeAdListener);
        }
    }
}
