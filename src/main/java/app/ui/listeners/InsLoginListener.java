/*
 * Login button of the Ins login tip dialog: it logs an analytics event, closes the dialog and
 * starts the in-app login web activity on the login page, expecting a result back.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belraria.videodownloader.activity.InsLoginWebActivity;
import com.belraria.videodownloader.downloadutility.Constant;
import com.belraria.videodownloader.utils.FirebaseUtils;
import com.belraria.videodownloader.view.DialogLoginInsTip;

public final class InsLoginListener implements View.OnClickListener {
    public final DialogLoginInsTip dialogLoginInsTip;

    public InsLoginListener(DialogLoginInsTip dialogLoginInsTip) {
        this.dialogLoginInsTip = dialogLoginInsTip;
    }

    @Override
    public void onClick(View view) {
        FirebaseUtils.logEvent(dialogLoginInsTip.mCtx, "NEW_INS_NEEDLOGIN_DISPLAY_CLICKLOGIN");
        dialogLoginInsTip.dismiss();
        // The dialog's context is cast to Activity to call startActivityForResult, so it must be
        // one; the result comes back under Constant.RQ_INS_LOGIN_SUCCESS.
        Intent intent = new Intent(dialogLoginInsTip.mCtx, InsLoginWebActivity.class);
        intent.putExtra("url", "https://www.instagram.com/accounts/login/");
        ((Activity) dialogLoginInsTip.mCtx).startActivityForResult(intent, Constant.RQ_INS_LOGIN_SUCCESS);
    }
}
