/*
 * Dismisses the DialogHowDownload it holds, closing it on whatever pager page is showing.
 */
package app.ui.listeners;

import android.view.View;

import com.belraria.videodownloader.view.DialogHowDownload;

public final class HowDownloadCloseListener implements View.OnClickListener {
    public final DialogHowDownload dialog;

    public HowDownloadCloseListener(final DialogHowDownload dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
