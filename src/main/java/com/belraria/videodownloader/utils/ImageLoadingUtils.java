package com.belraria.videodownloader.utils;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;

/**
 * Loads pictures (and a video's first frame) into image views through Glide.
 */
public class ImageLoadingUtils {

    public static void loadingImage(ImageView imageView, String url) {
        loadingImage(imageView, 0, url, "");
    }

    /**
     * placeholderResId (0 for none) shows until the picture arrives; a non-empty referer is sent
     * with the request.
     */
    public static void loadingImage(ImageView imageView, int placeholderResId, String url, String referer) {
        if (Utility.isNullOrEmpty(url)) {
            return;
        }
        Object model = url;
        if (!Utility.isNullOrEmpty(referer) && url.startsWith("http")) {
            model = new GlideUrl(url, new LazyHeaders.Builder().addHeader("Referer", referer).build());
        }
        RequestBuilder<Drawable> builder = Glide.with(imageView.getContext()).load(model);
        if (placeholderResId != 0) {
            builder = builder.placeholder(placeholderResId);
        }
        builder.into(imageView);
    }
}
