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
        // While my_template is hidden or gone the click is ignored and the popup stays open.
        if (popupDownloadFinished.my_template.getVisibility() == View.VISIBLE) {
            popupDownloadFinished.dismiss();
        }
    }
}
