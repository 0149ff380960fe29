/*
 * Shares the text given at construction through Share2's system share, with an empty title and
 * plain-text type, after closing the popup window.
 */
package app.ui.listeners;

import android.app.Activity;
import android.view.View;

import com.belraria.videodownloader.thirdpackage.share2.Share2;
import com.belraria.videodownloader.view.PopupHomeMore;

public final class HomeMoreShareListener implements View.OnClickListener {
    public final PopupHomeMore popup;
    public final String text;

    public HomeMoreShareListener(final PopupHomeMore popup, final String text) {
        this.popup = popup;
        this.text = text;
    }

    @Override
    public final void onClick(View view) {
        popup.mPopWindow.dismiss();
        // The popup's mCtx is cast to Activity, so a non-Activity context makes this click throw
        // ClassCastException.
        new Share2.Builder((Activity) popup.mCtx)
                .setTitle("")
                .setContentType("text/plain")
                .setTextContent(text)
                .build().shareBySystem();
    }
}
