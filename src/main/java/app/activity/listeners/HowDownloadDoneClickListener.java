/*
 * Closes the how-to-download screen, and when the activity's mIsFirst flag is set, first calls
 * NewMainActivity.navThis with the activity context.
 */
package app.activity.listeners;

import android.view.View;

import com.belraria.videodownloader.NewMainActivity;
import com.belraria.videodownloader.activity.HowDownloadActivity;

public final class HowDownloadDoneClickListener implements View.OnClickListener {
    public final HowDownloadActivity activity;

    public HowDownloadDoneClickListener(HowDownloadActivity howDownloadActivity) {
        this.activity = howDownloadActivity;
    }

    @Override
    public final void onClick(View view) {
        // When mIsFirst is false, the click only finishes the activity and makes no navThis call.
        if (activity.mIsFirst) {
            NewMainActivity.navThis(activity.mCtx);
        }
        activity.finish();
    }
}
