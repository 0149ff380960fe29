/*
 * Guards the private downloads list with a password that is kept as a system parameter under
 * PN_PRIVATE_FOLDER_PASSWORD. initControl wires the input row and the open button. openPrivateList
 * checks the typed text against the stored value and stores the text if no password exists yet. On
 * success it clears the field, hides the keyboard and opens VideoHistoryActivity with 1.
 */
package com.belraria.videodownloader.activity;

import app.activity.listeners.PrivateFolderInputClickListener;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.belraria.videodownloader.R;
import com.belraria.videodownloader.base.BaseFragmentActivity;
import com.belraria.videodownloader.utils.Utility;
import com.belraria.videodownloader.viewmodel.DbViewModel;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The door of the private folder: the password typed in et_input opens the private downloads
 * list. The first password entered becomes the folder's password.
 */
@ContentView(R.layout.activity_private_folder)
public class PrivateFolderActivity extends BaseFragmentActivity {
    /**
     * The parameter key under which DbViewModel stores the folder password.
     */
    public static final String PN_PRIVATE_FOLDER_PASSWORD = "private_folder_password";

    @ViewInject(R.id.ll_input)
    public LinearLayout ll_input;
    @ViewInject(R.id.et_input)
    public EditText et_input;
    @ViewInject(R.id.btn_open)
    public Button btn_open;

    public static void navThis(Context ctx) {
        ctx.startActivity(new Intent(ctx, PrivateFolderActivity.class));
    }

    @Override
    public void onBaseCreate() {
        x.view().inject(this);
    }

    @Override
    public void initControl() {
        setStatusTitle(getResources().getString(R.string.private_folder));
        ll_input.setOnClickListener(new PrivateFolderInputClickListener(this));
        btn_open.setOnClickListener(view -> openPrivateList());
    }

    public void openPrivateList() {
        String szInput = et_input.getText().toString();
        String szPassword = DbViewModel.sharedInstance().getParamValue(PN_PRIVATE_FOLDER_PASSWORD);
        // Empty input is refused before any comparison, so an empty entry can never become the
        // password.
        if (Utility.isNullOrEmpty(szInput)) {
            Utility.toastMakeError(mCtx, getResources().getString(R.string.input_password));
            return;
        }
        // With no stored password, the typed text is saved and the folder opens at once. For
        // example, if "1234" is entered first, later only "1234" passes, and "123" shows the
        // wrong-password error.
        if (Utility.isNullOrEmpty(szPassword)) {
            DbViewModel.sharedInstance().updateSystemParam(PN_PRIVATE_FOLDER_PASSWORD, szInput);
        } else if (!szPassword.equals(szInput)) {
            Utility.toastMakeError(mCtx, getResources().getString(R.string.wrong_password));
            return;
        }
        // The field is emptied before the list opens, so the typed password is gone when the user
        // comes back to this screen.
        et_input.setText("");
        Utility.hiddenInput(mCtx, et_input);
        VideoHistoryActivity.navThis(mCtx, 1);
    }

}
