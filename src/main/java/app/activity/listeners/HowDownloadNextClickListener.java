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
        HowDownloadActivity howDownloadActivity = this.activity;
        // This is the index of the next page. For example, on page 2 of 3 it becomes 3, which is
        // out of range, so NewMainActivity opens and this screen finishes.
        int currentItem = howDownloadActivity.vp_pager.getCurrentItem() + 1;
        if (currentItem < howDownloadActivity.mArrayDatas.size()) {
            howDownloadActivity.vp_pager.setCurrentItem(currentItem, true);
        } else {
            NewMainActivity.navThis(howDownloadActivity.mCtx);
            howDownloadActivity.finish();
        }
    }
}
