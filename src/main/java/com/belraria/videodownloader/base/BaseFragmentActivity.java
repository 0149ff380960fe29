package com.belraria.videodownloader.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belraria.videodownloader.R;

/**
 * Base of every screen: keeps the context and intent, then runs onCreateBefore, onBaseCreate,
 * initControl and initData in that order. Screens with a title bar include view_title_bar.
 */
public class BaseFragmentActivity extends FragmentActivity {
    public Context mCtx;
    public Intent mIntent;
    public ProgressDlg mProgressDlg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCtx = this;
        mIntent = getIntent();
        mProgressDlg = new ProgressDlg(this);
        onCreateBefore();
        onBaseCreate();
        ImageView img_back = findViewById(R.id.img_back);
        if (img_back != null) {
            img_back.setOnClickListener(v -> finish());
        }
        initControl();
        initData();
    }

    public void onCreateBefore() {
    }

    public void onBaseCreate() {
    }

    public void initControl() {
    }

    public void initData() {
    }

    public void setStatusTitle(String title) {
        TextView tv_title = findViewById(R.id.tv_title);
        if (tv_title != null) {
            tv_title.setText(title);
        }
    }

    public void setStatusTitle(int resId) {
        setStatusTitle(getString(resId));
    }

    /**
     * Shows the title bar's right image (and its text when textResId is not 0) with the listener.
     */
    public void setRightImg(int imgResId, int textResId, View.OnClickListener listener) {
        ImageView img_right = findViewById(R.id.img_right);
        if (img_right != null) {
            img_right.setImageResource(imgResId);
            img_right.setVisibility(View.VISIBLE);
            img_right.setOnClickListener(listener);
        }
        TextView tv_right = findViewById(R.id.tv_right);
        if (tv_right != null && textResId != 0) {
            tv_right.setText(textResId);
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setOnClickListener(listener);
        }
    }
}
