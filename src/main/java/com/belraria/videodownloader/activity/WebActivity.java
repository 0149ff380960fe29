/*
 * Displays a web page inside a WebView, using the url and title passed as extras by navThis.
 * onBaseCreate reads the extras. initControl shows either the title or, for the title "instagram",
 * a logo image. initData enables JavaScript, attaches both clients and loads the url.
 * navThisPrivacy opens the privacy policy page with a title looked up through
 * StringUtils.getRsString.
 */
package com.belraria.videodownloader.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.belraria.videodownloader.R;
import com.belraria.videodownloader.base.BaseFragmentActivity;
import com.belraria.videodownloader.utils.StringUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_web)
public class WebActivity extends BaseFragmentActivity {

    @ViewInject(R.id.webview)
    public WebView webview;
    @ViewInject(R.id.img_logo)
    public ImageView img_logo;

    public String mszUrl;
    public String mszTitle;

    public static void navThis(Context ctx, String url, String title) {
        Intent intent = new Intent(ctx, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        ctx.startActivity(intent);
    }

    public static void navThisPrivacy(Context ctx) {
        String url = "https://docs.example/Video+downloader+Privacy+Policy.html";
        // The title is looked up by resource name at call time, so it follows the current locale.
        String title = StringUtils.getRsString(ctx, "menu_privacy_policy");
        navThis(ctx, url, title);
    }

    @Override
    public void initControl() {
        // Exact, case-sensitive match: "Instagram" is shown as a text title, and a null title
        // falls through to setStatusTitle(null).
        if ("instagram".equals(mszTitle)) {
            img_logo.setVisibility(View.VISIBLE);
        } else {
            setStatusTitle(mszTitle);
        }
    }

    @Override
    public void initData() {
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebChromeClient(mWebChromeClient);
        webview.setWebViewClient(mWebViewClient);
        webview.loadUrl(mszUrl);
    }

    @Override
    public void onBaseCreate() {
        x.view().inject(this);
        // Missing extras leave both fields null.
        mszUrl = mIntent.getStringExtra("url");
        mszTitle = mIntent.getStringExtra("title");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private WebViewClient mWebViewClient = new WebViewClient() {
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        // Returning false keeps every navigated link loading inside this WebView instead of
        // handing it to another app. The URL path is only logged.
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Log.i("WebView", String.valueOf(request.getUrl().getPath()));
            return false;
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        // Logs every resource URL the page loads, which can be many lines for a single page.
        public void onLoadResource(WebView view, String url) {
            Log.i("WebView1", url);
        }
    };
    /**
     * Progress updates are received and ignored.
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        public void onProgressChanged(WebView view, int newProgress) {
        }
    };
}
