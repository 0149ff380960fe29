/*
 * Click handler that only dismisses its loaded-tips dialog; no toast, event or callback is
 * involved in this path.
 */
package app.ui.listeners;

import android.view.View;

import com.belraria.videodownloader.view.DialogLoadedTips;

public final class LoadedTipsDismissListener implements View.OnClickListener {
    public final DialogLoadedTips dialogLoadedTips;

    public LoadedTipsDismissListener(DialogLoadedTips dialogLoadedTips) {
        this.dialogLoadedTips = dialogLoadedTips;
    }

    @Override
    public void onClick(View view) {
        this.dialogLoadedTips.dismiss();
    }
}
