package app.ui.listeners;

import android.view.View;

import com.belraria.videodownloader.view.DialogHowDownload;

public final class HowDownloadPrevListener implements View.OnClickListener {
    public final DialogHowDownload dialog;

    public HowDownloadPrevListener(final DialogHowDownload dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // On the first page previous is -1, so the click is ignored. This button never closes the
        // dialog.
        int previous = dialog.vp_pager.getCurrentItem() - 1;
        if (previous >= 0) {
            dialog.vp_pager.setCurrentItem(previous, true);
        }
    }
}
