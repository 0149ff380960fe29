package com.belraria.videodownloader.activity;

import android.app.Activity;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belraria.videodownloader.R;
import com.belraria.videodownloader.base.BaseFragmentActivity;
import com.belraria.videodownloader.utils.GlobalSetting;
import com.belraria.videodownloader.utils.Utility;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Shows the Instagram login page from the "url" extra. Once a page finishes with the session
 * cookie set, the cookie is kept in GlobalSetting.COOKIE_INS and the screen returns RESULT_OK with
 * the cookie in its data.
 */
@ContentView(R.layout.activity_ins_login_web)
public class InsLoginWebActivity extends BaseFragmentActivity {

    public static final String INSTAGRAM_URL = "https://www.instagram.com";

    @ViewInject(R.id.webview)
    public WebView webview;

    @Override
    public void onBaseCreate() {
        x.view().inject(this);
    }

    @Override
    public void initControl() {
        setStatusTitle(R.string.ins_login_title);
        CookieManager.getInstance().setAcceptCookie(true);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                checkLogin();
            }
        });
    }

    @Override
    public void initData() {
        // Leaving without logging in answers OK with no data: the caller then says why login is needed.
        setResult(Activity.RESULT_OK);
        webview.loadUrl(Utility.getSafeString(mIntent.getStringExtra("url")));
    }

    private void checkLogin() {
        String cookie = Utility.getSafeString(CookieManager.getInstance().getCookie(INSTAGRAM_URL));
        if (!cookie.contains("sessionid=")) {
            return;
        }
        GlobalSetting.COOKIE_INS = cookie;
        Intent data = new Intent();
        data.putExtra("cookie", cookie);
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
