/*
 * Stand-in for com.google.android.gms.ads.AdRequest of Google Mobile Ads (not served by Maven
 * Central; there is no ad server, see AdLoader).
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
