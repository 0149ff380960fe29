package app.ui.listeners;

import android.view.View;

import com.belraria.videodownloader.view.PopupDownloadFinished;

public final class DownloadFinishedDismissListener implements View.OnClickListener {
    public final PopupDownloadFinished popupDownloadFinished;

    public DownloadFinishedDismissListener(PopupDownloadFinished popupDownloadFinished) {
        this.popupDownloadFinished = popupDownloadFinished;
    }

    @Override
    public void onClick(View view) {
        PopupDownloadFinished popupDownloadFinished = this.popupDownloadFinished;
        // 0 is View.VISIBLE; while my_template is hidden or gone the click is ignored and the
        // popup stays open.
        if (popupDownloadFinished.my_template.getVisibility() == 0) {
            popupDownloadFinished.dismiss();
        }
    }
}
