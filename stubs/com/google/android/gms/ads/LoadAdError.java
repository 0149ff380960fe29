/*
 * Stand-in for com.google.android.gms.ads.LoadAdError of Google Mobile Ads (not served by Maven
 * Central): why an ad did not load.
 */
package com.google.android.gms.ads;

public class LoadAdError {

    /** AdRequest.ERROR_CODE_NO_FILL of the real library. */
    public static final int NO_FILL = 3;

    private final int mCode;
    private final String mMessage;

    public LoadAdError(int code, String message) {
        mCode = code;
        mMessage = message;
    }

    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }
}
