/*
 * Logs the MYFILES_PRIVATEFOLDER_CLICK analytics event and then calls
 * PrivateFolderActivity.navThis with the download fragment's context.
 */
package app.fragment.listeners;

import android.view.View;

import com.belraria.videodownloader.activity.PrivateFolderActivity;
import com.belraria.videodownloader.fragment.DownloadFragment;
import com.belraria.videodownloader.utils.FirebaseUtils;

public final class DownloadPrivateFolderClickListener implements View.OnClickListener {
    public final DownloadFragment fragment;

    public DownloadPrivateFolderClickListener(DownloadFragment downloadFragment) {
        this.fragment = downloadFragment;
    }

    @Override
    public final void onClick(View view) {
        // The event is logged before navigation, so it is recorded even if the navThis call
        // afterwards throws.
        FirebaseUtils.logEvent(fragment.mCtx, "MYFILES_PRIVATEFOLDER_CLICK");
        PrivateFolderActivity.navThis(fragment.mCtx);
    }
}
