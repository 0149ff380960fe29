/*
 * Checks the URL field before acting: empty text shows a url_is_empty error toast, and any other
 * text goes to the fragment's btn_past_onClicked.
 */
package app.fragment.listeners;

import android.text.TextUtils;
import android.view.View;

import com.belraria.videodownloader.fragment.UrlFragment;
import com.belraria.videodownloader.utils.StringUtils;
import com.belraria.videodownloader.utils.Utility;

public final class UrlPasteClickListener implements View.OnClickListener {
    public final UrlFragment fragment;

    public UrlPasteClickListener(UrlFragment urlFragment) {
        this.fragment = urlFragment;
    }

    @Override
    public final void onClick(View view) {
        // TextUtils.isEmpty treats only zero-length text as empty, so a field of just spaces still
        // reaches btn_past_onClicked.
        if (TextUtils.isEmpty(fragment.et_url.getText().toString())) {
            Utility.toastMakeError(fragment.mCtx, StringUtils.getRsString(fragment.mCtx, "url_is_empty"));
        } else {
            fragment.btn_past_onClicked();
        }
    }
}
