package app.ui.listeners;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.belraria.videodownloader.thirdpackage.share2.Share2;
import com.belraria.videodownloader.utils.FirebaseUtils;
import com.belraria.videodownloader.utils.StringUtils;
import com.belraria.videodownloader.utils.Utility;
import com.belraria.videodownloader.view.PopupMenuMore;

import java.io.File;
import java.util.ArrayList;

public final class MoreMenuShareListener implements View.OnClickListener {
    public final PopupMenuMore popupMenuMore;

    public MoreMenuShareListener(PopupMenuMore popupMenuMore) {
        this.popupMenuMore = popupMenuMore;
    }

    @Override
    public void onClick(View view) {
        FirebaseUtils.logEvent(popupMenuMore.mCtx, "MYFILES_MORE_SHARE");
        popupMenuMore.dismiss();
        if (popupMenuMore.mVideoHistoryModel.is_download_finished == 1) {
            // Paths are comma-separated, so "a,b" gives two URIs and takes the multi-file branch.
            String[] paths = popupMenuMore.mVideoHistoryModel.local_file_path.split("[,]");
            ArrayList<Uri> uris = new ArrayList<>();
            for (String path : paths) {
                // The authority is the package name plus .fileprovider; it must match a declared
                // provider or getUriForFile throws.
                uris.add(FileProvider.getUriForFile(popupMenuMore.mCtx, popupMenuMore.mCtx.getPackageName() + ".fileprovider", new File(path)));
            }
            // The context is cast to Activity, so the popup must have been created with one.
            Share2.Builder builder = new Share2.Builder((Activity) popupMenuMore.mCtx);
            builder.setTitle(StringUtils.getRsString(popupMenuMore.mCtx, "app_name"));
            builder.setContentType("*/*");
            if (paths.length == 1) {
                builder.setShareFileUri(uris.get(0));
                if ("mp4".equals(popupMenuMore.mVideoHistoryModel.media_type)) {
                    builder.setContentType("video/*");
                } else if ("jpg".equals(popupMenuMore.mVideoHistoryModel.media_type)) {
                    builder.setContentType("image/*");
                } else {
                    builder.setContentType("*/*");
                }
            } else {
                builder.setShareFileUris(uris);
            }
            builder.build().shareBySystem();
            return;
        }
        Context context = popupMenuMore.mCtx;
        Utility.toastMakeError(context, StringUtils.getRsString(context, "file_no_download_finished"));
    }
}
