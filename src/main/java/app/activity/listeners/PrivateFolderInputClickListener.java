/*
 * Calls Utility.showInput on the private-folder activity's et_input field with its context on each
 * click, and the listener holds only the activity reference.
 */
package app.activity.listeners;

import android.view.View;

import com.belraria.videodownloader.activity.PrivateFolderActivity;
import com.belraria.videodownloader.utils.Utility;

public final class PrivateFolderInputClickListener implements View.OnClickListener {
    public final PrivateFolderActivity activity;

    public PrivateFolderInputClickListener(PrivateFolderActivity privateFolderActivity) {
        this.activity = privateFolderActivity;
    }

    @Override
    public final void onClick(View view) {
        Utility.showInput(activity.mCtx, activity.et_input);
    }
}
