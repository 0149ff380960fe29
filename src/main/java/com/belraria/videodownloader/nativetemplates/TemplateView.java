/*
 * A frame that inflates native_template_view into itself and shows a native ad's headline. The ad
 * is stored in mNativeAd, and the media view is looked up but not filled here.
 */
package com.belraria.videodownloader.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.belraria.videodownloader.R;

/**
 * Shows a native ad: its headline over its media (media_view).
 */
public class TemplateView extends FrameLayout {
    public UnifiedNativeAd mNativeAd;
    public MediaView mMediaView;
    public TextView tv_headline;

    public TemplateView(Context context) {
        this(context, null);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true puts the inflated views inside this frame, which is why findViewById
        // below can find them.
        LayoutInflater.from(context).inflate(R.layout.native_template_view, this, true);
        mMediaView = findViewById(R.id.media_view);
        tv_headline = findViewById(R.id.tv_headline);
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
        mNativeAd = nativeAd;
        // A null ad is still stored, but the previous headline stays on screen.
        if (nativeAd == null)
            return;
        tv_headline.setText(nativeAd.getHeadline());
    }
}
