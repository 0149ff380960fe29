package com.belraria.videodownloader.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.belraria.videodownloader.MyApplication;
import com.belraria.videodownloader.downloadutility.Constant;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.LinkedList;

/**
 * Keeps the loaded ads: native ads (shown by TemplateView) and one app-open ad. An ad is used
 * once; the caller then loads the next.
 */
public class GoogleAdsUtils {

    private static final String TAG = "GoogleAdsUtils";
    // Google's sample ad units.
    private static final String NATIVE_AD_UNIT = "ca-app-pub-3940256099942544/2247696110";
    private static final String APP_OPEN_AD_UNIT = "ca-app-pub-3940256099942544/3419835294";

    private static GoogleAdsUtils sInstance;

    private final LinkedList<UnifiedNativeAd> mNativeAds = new LinkedList<>();
    private boolean mIsFirstNativeAdLoaded = false;
    private AppOpenAd mAppOpenAd;

    /** The first use starts loading a native ad and an app-open ad. */
    public static synchronized GoogleAdsUtils getInstance() {
        if (sInstance == null) {
            sInstance = new GoogleAdsUtils();
            sInstance.loadNextNativeAds(MyApplication.getContext(), true);
            sInstance.loadOpenAd(MyApplication.getContext());
        }
        return sInstance;
    }

    public boolean hasUnifiedNativeAds() {
        return !mNativeAds.isEmpty();
    }

    /**
     * Takes the oldest cached native ad, or null. isMain is true for the home and download slots,
     * false for the exit dialog; all share one cache.
     */
    public UnifiedNativeAd getUnifiedNativeAd(boolean isMain) {
        return mNativeAds.poll();
    }

    /**
     * Loads one more native ad. The first that arrives is announced with
     * ACTION_FIRST_NATIVE_ADS_LOAD_SUCCESS so the home page can show it.
     */
    public void loadNextNativeAds(Context ctx, boolean isMain) {
        Context appCtx = ctx.getApplicationContext();
        AdLoader adLoader = new AdLoader.Builder(appCtx, NATIVE_AD_UNIT)
                .forUnifiedNativeAd(ad -> {
                    mNativeAds.add(ad);
                    if (!mIsFirstNativeAdLoaded) {
                        mIsFirstNativeAdLoaded = true;
                        appCtx.sendBroadcast(new Intent(Constant.ACTION_FIRST_NATIVE_ADS_LOAD_SUCCESS).setPackage(appCtx.getPackageName()));
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        Log.w(TAG, "native ad failed: " + error.getMessage());
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    private void loadOpenAd(Context ctx) {
        AppOpenAd.load(ctx.getApplicationContext(), APP_OPEN_AD_UNIT, new AdRequest.Builder().build(),
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        mAppOpenAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        Log.w(TAG, "app-open ad failed: " + error.getMessage());
                    }
                });
    }

    /** Shows the cached app-open ad, if any, and loads the next. */
    public void showOpenAdIfAvailable(Activity activity) {
        AppOpenAd ad = mAppOpenAd;
        if (ad == null) {
            loadOpenAd(activity);
            return;
        }
        mAppOpenAd = null;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                loadOpenAd(activity);
            }
        });
        ad.show(activity);
    }
}
