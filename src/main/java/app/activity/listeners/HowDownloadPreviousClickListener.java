/*
 * Moves the how-to pager back one page with a smooth scroll.
 */
package app.activity.listeners;

import android.view.View;

import com.belraria.videodownloader.activity.HowDownloadActivity;

public final class HowDownloadPreviousClickListener implements View.OnClickListener {
    public final HowDownloadActivity activity;

    public HowDownloadPreviousClickListener(HowDownloadActivity howDownloadActivity) {
        this.activity = howDownloadActivity;
    }

    @Override
    public final void onClick(View view) {
        int previousItem = activity.vp_pager.getCurrentItem() - 1;
        // On the first page the index would be -1, so the click does nothing rather than wrapping
        // or leaving.
        if (previousItem >= 0) {
            activity.vp_pager.setCurrentItem(previousItem, true);
        }
    }
}
