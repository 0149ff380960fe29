/*
 * Closes the multi-item preview screen by finishing its activity on click, and it keeps no state
 * beyond that activity reference.
 */
package app.activity.listeners;

import android.view.View;

import com.belraria.videodownloader.activity.MultiplyPreviewActivity;

public final class MultiplyPreviewCloseClickListener implements View.OnClickListener {
    public final MultiplyPreviewActivity activity;

    public MultiplyPreviewCloseClickListener(MultiplyPreviewActivity multiplyPreviewActivity) {
        this.activity = multiplyPreviewActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
