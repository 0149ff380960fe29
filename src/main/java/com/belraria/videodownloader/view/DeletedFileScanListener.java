package com.belraria.videodownloader.view;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

/**
 * Called when the media scanner has seen a deleted file, so the gallery drops it.
 */
public final class DeletedFileScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final PopupMenuMore popupMenuMore;

    public DeletedFileScanListener(PopupMenuMore popupMenuMore) {
        this.popupMenuMore = popupMenuMore;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.i("PopupMenuMore", "scan completed " + path);
    }
}
