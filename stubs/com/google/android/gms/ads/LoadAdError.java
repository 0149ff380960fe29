/*
 * Stand-in for com.google.android.gms.ads.LoadAdError of Google Mobile Ads (not served by Maven
 * Central): why an ad did not load.
 */
package com.google.android.gms.ads;

public class LoadAdError {

    private final String mMessage;

    public LoadAdError(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
