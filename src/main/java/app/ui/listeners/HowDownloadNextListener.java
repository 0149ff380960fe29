/*
 * Moves the how-to pager forward one page with animation, or closes the dialog when there is no
 * next page.
 */
package app.ui.listeners;

import android.view.View;

import com.belraria.videodownloader.view.DialogHowDownload;

public final class HowDownloadNextListener implements View.OnClickListener {
    public final DialogHowDownload dialog;

    public HowDownloadNextListener(final DialogHowDownload dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int next = dialog.vp_pager.getCurrentItem() + 1;
        // With three entries in mArrayDatas, pages 0 and 1 move forward. On page 2, next is 3, so
        // the dialog closes.
        if (next < dialog.mArrayDatas.size()) {
            dialog.vp_pager.setCurrentItem(next, true);
        } else {
            dialog.dismiss();
        }
    }
}
