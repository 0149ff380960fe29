/*
 * Forwards a click on the URL fragment's Facebook control to ViewUtils.openFacebook with the
 * fragment's context, and it keeps no other state.
 */
package app.fragment.listeners;

import android.view.View;

import com.belraria.videodownloader.fragment.UrlFragment;
import com.belraria.videodownloader.view.ViewUtils;

public final class UrlFacebookClickListener implements View.OnClickListener {
    public final UrlFragment fragment;

    public UrlFacebookClickListener(UrlFragment urlFragment) {
        this.fragment = urlFragment;
    }

    @Override
    public final void onClick(View view) {
        ViewUtils.openFacebook(this.fragment.mCtx);
    }
}
