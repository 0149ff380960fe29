/*
 * Advances the how-to pager one page with a smooth scroll, or on the last page calls
 * NewMainActivity.navThis and finishes.
 */
package app.activity.listeners;

import android.view.View;

import com.belraria.videodownloader.NewMainActivity;
import com.belraria.videodownloader.activity.HowDownloadActivity;

public final class HowDownloadNextClickListener implements View.OnClickListener {
    public final HowDownloadActivity activity;

    public HowDownloadNextClickListener(HowDownloadActivity howDownloadActivity) {
        this.activity = howDownloadActivity;
    }

    @Override
    public final void onClick(View view) {
        int nextItem = activity.vp_pager.getCurrentItem() + 1;
        // With 3 pages, items 0 and 1 move to 1 and 2, and on item 2 the index 3 is not below 3,
        // so the flow ends.
        if (nextItem < activity.mArrayDatas.size()) {
            activity.vp_pager.setCurrentItem(nextItem, true);
        } else {
            NewMainActivity.navThis(activity.mCtx);
            activity.finish();
        }
    }
}
