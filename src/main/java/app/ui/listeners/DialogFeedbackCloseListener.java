/*
 * Closes the feedback dialog by dismissing its inner mDlg field directly, not through a method on
 * DialogFeedback.
 */
package app.ui.listeners;

import android.view.View;

import com.belraria.videodownloader.view.DialogFeedback;

public final class DialogFeedbackCloseListener implements View.OnClickListener {
    public final DialogFeedback dialog;

    public DialogFeedbackCloseListener(final DialogFeedback dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.mDlg.dismiss();
    }
}
