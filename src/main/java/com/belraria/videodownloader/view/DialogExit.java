/*
 * Popup shown on exit that fills an ad template when an ad is ready and wires the exit text to
 * ExitConfirmListener.
 */
package com.belraria.videodownloader.view;

import app.ui.listeners.ExitConfirmListener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.belraria.videodownloader.R;
import com.belraria.videodownloader.nativetemplates.TemplateView;
import com.belraria.videodownloader.utils.GoogleAdsUtils;

public class DialogExit extends BasePopupView {

    public DialogExit(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return LayoutInflater.from(mCtx).inflate(R.layout.dialog_view_exit, null);
    }

    @Override
    public void showDialogView(View anchor) {

        super.showDialogView(anchor);
        if (mView == null)
            return;

        // Without a ready ad, the template is left as the layout defines it.
        if (GoogleAdsUtils.getInstance().hasUnifiedNativeAds()) {
            UnifiedNativeAd ad =  GoogleAdsUtils.getInstance().getUnifiedNativeAd(false);

            TemplateView template = mView.findViewById(R.id.my_template);
            // Crops the ad media to fill its view, but only when the template has a media view.
            MediaView mediaView = template.findViewById(R.id.media_view);
            if (mediaView != null)
                mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
            template.setNativeAd(ad);

            // Requests the next ad as soon as this one is taken, passing false as in the
            // getUnifiedNativeAd call above, whereas the resolution dialog passes true to both.
            GoogleAdsUtils.getInstance().loadNextNativeAds(mCtx, false);
        }

        TextView tv_exit = mView.findViewById(R.id.tv_exit);
        tv_exit.setOnClickListener(new ExitConfirmListener(this));
    }
}
