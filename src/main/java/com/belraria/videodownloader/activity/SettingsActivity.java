/*
 * Builds the settings screen. Each row or switch gets a click listener from
 * app.activity.listeners: some share a single INSTANCE object and others are constructed with this
 * activity. The sync switch is preset from SpUtils. A touch listener on the privacy row adds a
 * hidden five-second hold action, and bIsLongPressed is the flag shared between that touch
 * callback and the delayed task it posts. initData fills in the storage directory path.
 */
package com.belraria.videodownloader.activity;

import app.activity.listeners.SettingsClearCacheClickListener;
import app.activity.listeners.SettingsPrivacyClickListener;
import app.activity.listeners.SettingsSearchOptionClickListener;
import app.activity.listeners.SettingsSyncGalleryClickListener;
import app.activity.listeners.SettingsWifiOnlyClickListener;
import app.activity.listeners.SettingsClearBrowseHistoryClickListener;
import app.activity.listeners.SettingsHowDownloadClickListener;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.belraria.videodownloader.R;
import com.belraria.videodownloader.base.BaseFragmentActivity;
import com.belraria.videodownloader.utils.GlobalSetting;
import com.belraria.videodownloader.utils.SpUtils;
import com.belraria.videodownloader.utils.Utility;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_settings)
public class SettingsActivity extends BaseFragmentActivity {

    public static  final int DEFAULT_FLAG = 0;

    @ViewInject(R.id.switch_sync_gellery)
    public Switch switch_sync_gellery;
    @ViewInject(R.id.switch_wifi_only)
    public Switch switch_wifi_only;
    @ViewInject(R.id.ll_clear_cache)
    public LinearLayout ll_clear_cache;
    @ViewInject(R.id.ll_clear_browse_history)
    public LinearLayout ll_clear_browse_history;
    @ViewInject(R.id.ll_how_download)
    public LinearLayout ll_how_download;
    @ViewInject(R.id.ll_search_option)
    public LinearLayout ll_search_option;
    @ViewInject(R.id.ll_privacy_policy)
    public LinearLayout ll_privacy_policy;
    @ViewInject(R.id.tv_store_path)
    public TextView tv_store_path;



    /**
     * Set on ACTION_DOWN and cleared on ACTION_UP. The delayed task acts only if the flag is still
     * true when it runs.
     */
    public boolean bIsLongPressed = false;

    public static void navThis(Context ctx) {
        ctx.startActivity(new Intent(ctx, SettingsActivity.class));
    }

    @Override
    public void initControl() {
        setStatusTitle(mCtx.getResources().getString(R.string.settings));

        switch_wifi_only.setOnClickListener(SettingsWifiOnlyClickListener.INSTANCE);
        switch_sync_gellery.setOnClickListener(new SettingsSyncGalleryClickListener(SettingsActivity.this));
        ll_search_option.setOnClickListener(new SettingsSearchOptionClickListener(SettingsActivity.this));
        ll_clear_cache.setOnClickListener(SettingsClearCacheClickListener.INSTANCE);
        ll_clear_browse_history.setOnClickListener(SettingsClearBrowseHistoryClickListener.INSTANCE);
        ll_how_download.setOnClickListener(new SettingsHowDownloadClickListener(SettingsActivity.this));
        ll_privacy_policy.setOnClickListener(new SettingsPrivacyClickListener(SettingsActivity.this));
        // Holding the privacy policy row for five seconds copies GlobalSetting.token to the clipboard
        ll_privacy_policy.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each press posts a new task to a Handler on the thread that delivers touch
                // events, so the task later runs on that same thread.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    bIsLongPressed = true;
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (bIsLongPressed) {
                                // GlobalSetting.token is read when the task runs, not when the
                                // press starts. An empty or null token shows the error toast
                                // instead of copying.
                                if (TextUtils.isEmpty(GlobalSetting.token)) {
                                    Utility.toastMakeError(mCtx, "获取token失败!");
                                } else {
                                    Utility.copyTextToClipboard(mCtx, GlobalSetting.token);
                                    Utility.toastMakeSuccess(mCtx, "token已复制到剪切板");
                                }
                            }
                        }
                    }, 5000L);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    bIsLongPressed = false;
                }
                // Returning false leaves the event unconsumed, so the privacy row's click listener
                // still fires on a normal tap.
                return false;
            }
        });

        // The switch only shows the stored value when the screen opens. Later changes go through
        // SettingsSyncGalleryClickListener.
        switch_sync_gellery.setChecked(SpUtils.getSyncGellery());
    }

    @Override
    public void initData() {
        tv_store_path.setText(Utility.getDir());
    }

    @Override
    public void onBaseCreate() {
        x.view().inject(this);
    }
}
