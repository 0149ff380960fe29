/*
 * Shows a given URL in an editable field and asks whether to go ahead with it, logging analytics
 * events along the way. showDialogView records the URL as the last auto-checked one, sizes the
 * panel to 88% of the screen width and wires close, cancel and OK to listener classes.
 */
package com.belraria.videodownloader.view;

import app.ui.listeners.DetectiveUrlCloseListener;
import app.ui.listeners.DetectiveUrlDismissListener;
import app.ui.listeners.DetectiveUrlOkListener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belraria.videodownloader.R;
import com.belraria.videodownloader.utils.FirebaseUtils;
import com.belraria.videodownloader.utils.Utility;
import com.belraria.videodownloader.viewmodel.DbViewModel;

public class DialogDetectiveUrl extends BaseDialogView {

    public DialogDetectiveUrl(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return LayoutInflater.from(mCtx).inflate(R.layout.dialog_detective_url, null);
    }

    public void showDialogView(String url) {
        super.showDialogView();
        if (mView == null)
            return;

        // Touching outside does not close it; the close icon and cancel are wired to listeners
        // instead.
        getDlg().setCanceledOnTouchOutside(false);

        FirebaseUtils.logEvent(mCtx, "URL_DLG_DISPLAY");

        // Only the first matching keyword logs, so an Instagram URL that also contains "fb" gets
        // only the INS event; any URL containing "fb" anywhere counts as the FB case.
        if (url.contains("instagram")) {
            FirebaseUtils.logEvent(mCtx, "URL_DLG_DISPLAY_INS");
        } else if (url.contains("facebook") || url.contains("fb")) {
            FirebaseUtils.logEvent(mCtx, "URL_DLG_DISPLAY_FB");
        } else if (url.contains("tiktok")) {
            FirebaseUtils.logEvent(mCtx, "URL_DLG_DISPLAY_TK");
        }

        FirebaseUtils.logEvent(mCtx, "NEW_URL_DIALOG_DISPLAY");

        // This uses Utility.isInsUrl rather than a substring test, so the two Instagram events can
        // differ for the same URL.
        if (Utility.isInsUrl(url))
            FirebaseUtils.logEvent(mCtx, "NEW_URL_DIALOG_DISPLAY_INS");


        LinearLayout ll_container = mView.findViewById(R.id.ll_container);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)ll_container.getLayoutParams();
        // Panel width is 88% of the screen width, e.g. 1080 px gives 950 px after the int cast.
        params.width = (int) (mCtx.getResources().getDisplayMetrics().widthPixels * 0.88f);



        // Stored before any button is pressed, so the URL is recorded even if the user cancels.
        DbViewModel.sharedInstance().updateSystemParam(DbViewModel.PN_AUTO_CHECKED_LAST_URL, url);

        ImageView img_close = mView.findViewById(R.id.img_close);
        img_close.setOnClickListener(new DetectiveUrlDismissListener(this));

        EditText et_url = mView.findViewById(R.id.et_url);
        et_url.setText(url);

        TextView tv_cancel = mView.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new DetectiveUrlCloseListener(this));




        TextView tv_ok = mView.findViewById(R.id.tv_ok);
        // The OK listener gets both the original url and the EditText, so the user's edited text
        // is available alongside it.
        tv_ok.setOnClickListener(new DetectiveUrlOkListener(this, url, et_url));
    }
}
