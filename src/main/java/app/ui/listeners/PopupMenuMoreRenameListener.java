package app.ui.listeners;

import android.view.View;

import com.belraria.videodownloader.view.DialogRenameVideo;
import com.belraria.videodownloader.view.PopupMenuMore;
import com.belraria.videodownloader.view.MenuRenamedListener;

public final class PopupMenuMoreRenameListener implements View.OnClickListener {
    public final PopupMenuMore popup;

    public PopupMenuMoreRenameListener(final PopupMenuMore popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View view) {
        // The menu closes first. The rename dialog gets the same video model and reports back
        // through MenuRenamedListener.
        popup.dismiss();
        DialogRenameVideo renameDialog = new DialogRenameVideo(popup.mCtx);
        renameDialog.showDialogView(popup.mVideoHistoryModel, new MenuRenamedListener(popup));
    }
}
