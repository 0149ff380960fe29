/*
 * Report button of the loaded-tips dialog: it shows a thank-you success toast and closes the
 * dialog; no report data is sent from this listener.
 */
package app.ui.listeners;

import android.content.Context;
import android.view.View;

import com.belraria.videodownloader.R;
import com.belraria.videodownloader.utils.Utility;
import com.belraria.videodownloader.view.DialogLoadedTips;

public final class ReportThanksListener implements View.OnClickListener {
    public final DialogLoadedTips dialogLoadedTips;

    public ReportThanksListener(DialogLoadedTips dialogLoadedTips) {
        this.dialogLoadedTips = dialogLoadedTips;
    }

    @Override
    public void onClick(View view) {
        Context context = dialogLoadedTips.mCtx;
        // The toast uses the dialog's context and is shown before the dismiss.
        Utility.toastMakeSuccess(context, context.getResources().getString(R.string.thanks_your_report));
        dialogLoadedTips.dismiss();
    }
}
