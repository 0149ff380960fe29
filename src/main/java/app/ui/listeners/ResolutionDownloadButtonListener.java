/*
 * Forwards a click to the resolution chooser's btn_download through performClick, so this view
 * runs whatever click handler that button has.
 */
package app.ui.listeners;

import android.view.View;

import com.belraria.videodownloader.view.DialogChooseResolute;

public final class ResolutionDownloadButtonListener implements View.OnClickListener {
    public final DialogChooseResolute dialogChooseResolute;

    public ResolutionDownloadButtonListener(DialogChooseResolute dialogChooseResolute) {
        this.dialogChooseResolute = dialogChooseResolute;
    }

    @Override
    public void onClick(View view) {
        this.dialogChooseResolute.btn_download.performClick();
    }
}
