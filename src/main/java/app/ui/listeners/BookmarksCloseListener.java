/*
 * Dismisses the PopupBookmarks given at construction when the bound view is clicked, and nothing
 * else happens.
 */
package app.ui.listeners;

import android.view.View;

import com.belraria.videodownloader.view.PopupBookmarks;

public final class BookmarksCloseListener implements View.OnClickListener {
    public final PopupBookmarks popup;

    public BookmarksCloseListener(final PopupBookmarks popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View view) {
        this.popup.dismiss();
    }
}
