package app.main.listener;

import android.view.View;

import com.belraria.videodownloader.NewMainActivity;
import com.belraria.videodownloader.utils.FirebaseUtils;
import com.belraria.videodownloader.view.ViewUtils;

/**
 * The home screen's how-to row shows the guide as a dialog over the browser.
 */
public final class HowDownloadClickListener implements View.OnClickListener {
    public final NewMainActivity activity;

    public HowDownloadClickListener(NewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        FirebaseUtils.logEvent(activity.mCtx, "HOME_TAP_HOWTO");
        ViewUtils.showHowDownload(activity.getSupportFragmentManager(), false);
    }
}
