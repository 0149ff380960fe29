package com.belraria.videodownloader.downloadutility;

import android.util.Log;

public class TwFetch {

    public static void getData(String url, IOnFetchCompleted ifc) {
        Long tweetID = getTweetId(url);
        if (tweetID != 0) {
            getTweet(tweetID, ifc);
        } else {
            ifc.onError(0);
        }
    }

    private static void getTweet(Long id, IOnFetchCompleted ifc) {
    }

    /**
     * Uses the second-to-last segment. If that has no "x", it falls back to the first segment like
     * 1280x720.
     */
    private static String getQuality(String URL) {
        String[] sURL = URL.split("[/]");
        String quality = "";
        if (sURL.length > 2) {
            quality = sURL[sURL.length - 2];
            if (!quality.contains("x")) {
                for (int i = 0; i < sURL.length; i++) {
                    if (sURL[i].matches("[1-9][0-9]*x[0-9]*")) {
                        quality = sURL[i];
                        break;
                    }
                }
            }
        }
        return quality;
    }


    /**
     * Takes the sixth "/"-separated segment and drops any query, e.g. a/b/c/d/e/123?x=1 gives 123.
     * Any failure returns 0.
     */
    private static long getTweetId(String url) {
        long id = 0;
        Log.d("TAG", "link is :" + url);
        try {
            id = Long.parseLong(url.split("\\/")[5].split("\\?")[0]);
        } catch (Exception e) {
            Log.d("TAG", "getTweetId: " + e.getLocalizedMessage());
        }
        return id;
    }
}
