/*
 * Opens the how-to-download guide as a separate screen from the main activity's context when the
 * download-method button is clicked.
 */
package app.main.listener;

import android.view.View;

import com.belraria.videodownloader.NewMainActivity;
import com.belraria.videodownloader.activity.HowDownloadActivity;

/**
 * The download-method button opens the guide as its own screen.
 */
public final class DownloadMethodClickListener implements View.OnClickListener {
    public final NewMainActivity activity;

    public DownloadMethodClickListener(NewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The false value is read back as mIsFirst in HowDownloadActivity, so the guide opens as
        // not being the first launch.
        HowDownloadActivity.navThis(activity.mCtx, false);
    }
}
