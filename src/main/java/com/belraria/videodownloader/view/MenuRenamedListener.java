package com.belraria.videodownloader.view;

import android.view.View;

/**
 * Runs after the rename dialog has set the new title: the menu's owner shows it.
 */
public final class MenuRenamedListener implements View.OnClickListener {
    public final PopupMenuMore popupMenuMore;

    public MenuRenamedListener(PopupMenuMore popupMenuMore) {
        this.popupMenuMore = popupMenuMore;
    }

    @Override
    public void onClick(View view) {
        if (popupMenuMore.mMemuOperCallback != null) {
            popupMenuMore.mMemuOperCallback.onRename(popupMenuMore.mVideoHistoryModel);
        }
    }
}
