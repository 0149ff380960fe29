/*
 * Holds one ProgressDialog at a time. showDialog(String) closes any open dialog and shows a new
 * one with the stored dismiss listener. The events form also starts a thread for doInBackground;
 * through a main-looper Handler it then closes the dialog and passes the result to onMainExecute.
 * closeProgressDlg clears the reference every time it runs.
 */
package com.belraria.videodownloader.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

/**
 * A progress dialog that can also run work: doInBackground off the UI thread, then onMainExecute on it.
 */
public class ProgressDlg {
    public interface EventsInProgressDlg {
        Object doInBackground(String... params);

        void onMainExecute(Object result);
    }

    private final Context mCtx;
    private ProgressDialog mDlg;
    /**
     * Kept here so dialogs created later by showDialog get the same listener.
     */
    private DialogInterface.OnDismissListener mOnDismissListener;

    public ProgressDlg(Context context) {
        mCtx = context;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mOnDismissListener = listener;
        if (mDlg != null) {
            mDlg.setOnDismissListener(listener);
        }
    }

    public void showDialog(String message) {
        // Closing first keeps at most one dialog referenced.
        closeProgressDlg();
        mDlg = new ProgressDialog(mCtx);
        mDlg.setMessage(message);
        mDlg.setOnDismissListener(mOnDismissListener);
        mDlg.show();
    }

    public void showDialog(final EventsInProgressDlg events, boolean cancelable) {
        showDialog("");
        mDlg.setCancelable(cancelable);
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            // Runs on the new thread with no parameters. The posted runnable below brings the
            // result back to the main thread.
            final Object result = events.doInBackground();
            handler.post(() -> {
                // The dialog is closed before onMainExecute runs, so that callback can open a new
                // dialog without this line closing it.
                closeProgressDlg();
                events.onMainExecute(result);
            });
        }).start();
    }

    public void closeProgressDlg() {
        // Any exception from dismiss is swallowed, and the reference is cleared anyway.
        if (mDlg != null && mDlg.isShowing()) {
            try {
                mDlg.dismiss();
            } catch (Exception ignored) {
            }
        }
        mDlg = null;
    }
}
