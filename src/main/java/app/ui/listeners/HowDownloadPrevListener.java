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
        DialogHowDownload dialog = this.dialog;
        // On the first page next is -1, so the click is ignored. This button never closes the
        // dialog.
        int next = dialog.vp_pager.getCurrentItem() - 1;
        if (next >= 0) {
            dialog.vp_pager.setCurrentItem(next, true);
        }
    }
}
