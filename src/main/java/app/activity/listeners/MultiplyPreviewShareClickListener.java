/*
 * Shares the file on the current preview page through the system share sheet. The pager index
 * picks a local path from mVideoHistoryModel, and FileProvider turns that path into a content URI.
 * Share2 then sends it with the app name as title.
 */
package app.activity.listeners;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.belraria.videodownloader.activity.MultiplyPreviewActivity;
import com.belraria.videodownloader.thirdpackage.share2.Share2;
import com.belraria.videodownloader.utils.FirebaseUtils;
import com.belraria.videodownloader.utils.StringUtils;

import java.io.File;

public final class MultiplyPreviewShareClickListener implements View.OnClickListener {
    public final MultiplyPreviewActivity activity;

    public MultiplyPreviewShareClickListener(MultiplyPreviewActivity multiplyPreviewActivity) {
        this.activity = multiplyPreviewActivity;
    }

    @Override
    public final void onClick(View view) {
        FirebaseUtils.logEvent(activity.mCtx, "VIEW_SHARE_CLICK");
        // The authority must match a declared FileProvider, and the path must lie in a directory
        // it exposes, or getUriForFile throws IllegalArgumentException.
        Uri fileUri = FileProvider.getUriForFile(activity.mCtx, activity.mCtx.getPackageName() + ".fileprovider", new File(activity.mVideoHistoryModel.getLocalUrlByIndex(activity.vp_pager.getCurrentItem())));
        // mCtx is cast to Activity, so the context must be an Activity instance.
        new Share2.Builder((Activity) activity.mCtx).setTitle(StringUtils.getRsString(activity.mCtx, "app_name")).setShareFileUri(fileUri).setContentType("*/*").build().shareBySystem();
    }
}
