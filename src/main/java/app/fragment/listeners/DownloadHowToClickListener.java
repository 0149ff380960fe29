/*
 * Calls HowDownloadActivity.navThis from the download fragment, passing the fragment's mCtx and
 * false, and the listener holds only the fragment reference.
 */
package app.fragment.listeners;

import android.view.View;

import com.belraria.videodownloader.activity.HowDownloadActivity;
import com.belraria.videodownloader.fragment.DownloadFragment;

public final class DownloadHowToClickListener implements View.OnClickListener {
    public final DownloadFragment fragment;

    public DownloadHowToClickListener(DownloadFragment downloadFragment) {
        this.fragment = downloadFragment;
    }

    @Override
    public final void onClick(View view) {
        HowDownloadActivity.navThis(this.fragment.mCtx, false);
    }
}
