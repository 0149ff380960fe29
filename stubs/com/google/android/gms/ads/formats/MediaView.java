/*
 * Stand-in for com.google.android.gms.ads.formats.MediaView of Google Mobile Ads (not served by
 * Maven Central): the frame a native ad's picture or video would fill; here it stays empty.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class MediaView extends FrameLayout {

    private ImageView.ScaleType mImageScaleType;

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageScaleType(ImageView.ScaleType scaleType) {
        mImageScaleType = scaleType;
    }
}
