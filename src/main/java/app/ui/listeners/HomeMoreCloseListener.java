/*
 * Dismisses the PopupHomeMore it holds through that popup's own dismiss method when the bound view
 * is clicked.
 */
package app.ui.listeners;

import android.view.View;

import com.belraria.videodownloader.view.PopupHomeMore;

public final class HomeMoreCloseListener implements View.OnClickListener {
    public final PopupHomeMore popup;

    public HomeMoreCloseListener(final PopupHomeMore popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View view) {
        this.popup.dismiss();
    }
}
