package app.main.listener;

import android.view.View;

import com.belraria.videodownloader.NewMainActivity;

/**
 * The more icon shown beside the URL bar while a page is open opens the same menu as the bottom
 * bar's more item.
 */
public final class MoreIconClickListener implements View.OnClickListener {
    public final NewMainActivity activity;

    public MoreIconClickListener(NewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        new MoreClickListener(activity).onClick(view);
    }
}
