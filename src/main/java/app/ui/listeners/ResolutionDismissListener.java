/*
 * Click handler that closes the resolution chooser without starting a download or changing any
 * checked entry.
 */
package app.ui.listeners;

import android.view.View;

import com.belraria.videodownloader.view.DialogChooseResolute;

public final class ResolutionDismissListener implements View.OnClickListener {
    public final DialogChooseResolute dialogChooseResolute;

    public ResolutionDismissListener(DialogChooseResolute dialogChooseResolute) {
        this.dialogChooseResolute = dialogChooseResolute;
    }

    @Override
    public void onClick(View view) {
        this.dialogChooseResolute.dismiss();
    }
}
