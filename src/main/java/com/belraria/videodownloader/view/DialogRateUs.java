/*
 * Shows a one-time rating prompt. showRateUs checks for a live activity and a stored flag, sets
 * the flag, then shows the dialog. Its three buttons close it, swap it for a feedback dialog, or
 * open the store page. The flag sits in private shared preferences, so once set the prompt stays
 * hidden until the app's data is cleared.
 */
package com.belraria.videodownloader.view;

import app.ui.listeners.RateUsDismissListener;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import com.belraria.videodownloader.R;

/**
 * Asks once for a rating after a download finishes: "love it" opens the store page, "feedback"
 * thanks the user, "later" only closes it.
 */
public class DialogRateUs extends BaseDialogView {
    /**
     * The flag is read with a default of false, so a fresh install shows the prompt once.
     */
    public static final String SP_NAME = "rate_us";
    public static final String SP_KEY_SHOWN = "is_shown";

    public DialogRateUs(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return LayoutInflater.from(mCtx).inflate(R.layout.dialog_rate_us, null);
    }

    /**
     * Shows the dialog unless it was shown before or there is no live activity to show it in.
     * Returns whether it showed.
     */
    public boolean showRateUs() {
        // A finishing or destroyed activity, or a context that is not an activity, cannot host the
        // window. The call then returns false without touching the flag, so a later call can still
        // show the prompt.
        if (!(mCtx instanceof Activity) || ((Activity) mCtx).isFinishing() || ((Activity) mCtx).isDestroyed())
            return false;
        SharedPreferences sp = mCtx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        if (sp.getBoolean(SP_KEY_SHOWN, false))
            return false;
        // The flag is written before showing, and apply() saves it in the background, so the
        // prompt counts as shown even if the user leaves without pressing a button.
        sp.edit().putBoolean(SP_KEY_SHOWN, true).apply();
        showDialogView();
        return true;
    }

    @Override
    public void showDialogView() {
        super.showDialogView();
        if (mView == null)
            return;

        mView.findViewById(R.id.tv_later).setOnClickListener(new RateUsDismissListener(this));
        // Feedback and rate both dismiss this dialog before their next step, so two dialogs are
        // never stacked.
        mView.findViewById(R.id.tv_feedback).setOnClickListener(view -> {
            dismiss();
            new DialogFeedback(mCtx).showDialogView();
        });
        mView.findViewById(R.id.tv_rate).setOnClickListener(view -> {
            dismiss();
            openStorePage();
        });
    }

    public void openStorePage() {
        String szPackage = mCtx.getPackageName();
        // Tries the store app's market: link first. If no app handles it,
        // ActivityNotFoundException falls through to the web page for the same package id, and if
        // that also fails the error is only printed.
        try {
            mCtx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + szPackage)));
        } catch (ActivityNotFoundException e) {
            try {
                mCtx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + szPackage)));
            } catch (ActivityNotFoundException noBrowser) {
                noBrowser.printStackTrace();
            }
        }
    }
}
