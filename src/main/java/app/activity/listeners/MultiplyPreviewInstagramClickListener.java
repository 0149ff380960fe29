/*
 * Opens the previewed item's origin_url after logging an analytics event. If
 * Utility.isInstallSomeApp reports the Instagram package, an ACTION_VIEW intent limited to that
 * package is started. Otherwise the URL goes to WebActivity.navThis with the label "instagram".
 */
package app.activity.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belraria.videodownloader.activity.MultiplyPreviewActivity;
import com.belraria.videodownloader.activity.WebActivity;
import com.belraria.videodownloader.utils.FirebaseUtils;
import com.belraria.videodownloader.utils.Utility;

public final class MultiplyPreviewInstagramClickListener implements View.OnClickListener {
    public final MultiplyPreviewActivity activity;

    public MultiplyPreviewInstagramClickListener(MultiplyPreviewActivity multiplyPreviewActivity) {
        this.activity = multiplyPreviewActivity;
    }

    @Override
    public final void onClick(View view) {
        FirebaseUtils.logEvent(activity.mCtx, "VIEW_VIEWIG_CLICK");
        if (Utility.isInstallSomeApp(activity.mCtx, "com.instagram.android")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // setPackage limits resolution to the Instagram package alone, so no app chooser is
            // involved.
            intent.setPackage("com.instagram.android");
            intent.setData(Uri.parse(activity.mVideoHistoryModel.origin_url));
            activity.mCtx.startActivity(intent);
            // The return keeps the WebActivity fallback from also running once the app intent has
            // been started.
            return;
        }
        WebActivity.navThis(activity.mCtx, activity.mVideoHistoryModel.origin_url, "instagram");
    }
}
