package app.main.listener;

import android.view.View;

import com.belraria.videodownloader.NewMainActivity;

/**
 * The title bar's home icon takes the same path as the bottom bar's home item.
 */
public final class HomeIconClickListener implements View.OnClickListener {
    public final NewMainActivity activity;

    public HomeIconClickListener(NewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.ll_home.performClick();
    }
}
