/*
 * Stand-in for com.google.android.gms.ads.FullScreenContentCallback of Google Mobile Ads (not
 * served by Maven Central).
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }
}
