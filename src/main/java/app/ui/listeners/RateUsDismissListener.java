/*
 * Click handler that closes its rate-us dialog and nothing more; no rating or feedback action runs
 * here.
 */
package app.ui.listeners;

import android.view.View;

import com.belraria.videodownloader.view.DialogRateUs;

public final class RateUsDismissListener implements View.OnClickListener {
    public final DialogRateUs dialogRateUs;

    public RateUsDismissListener(DialogRateUs dialogRateUs) {
        this.dialogRateUs = dialogRateUs;
    }

    @Override
    public void onClick(View view) {
        this.dialogRateUs.dismiss();
    }
}
