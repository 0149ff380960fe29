/*
 * Closes the PopupMenuMore it holds through its dismiss method, and no menu action runs.
 */
package app.ui.listeners;

import android.view.View;

import com.belraria.videodownloader.view.PopupMenuMore;

public final class PopupMenuMoreCloseListener implements View.OnClickListener {
    public final PopupMenuMore popup;

    public PopupMenuMoreCloseListener(final PopupMenuMore popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View view) {
        this.popup.dismiss();
    }
}
