/*
 * Shows a URL passed in the launching intent's extras inside a ProgressWebView, titled from the
 * "title" extra. bindEvent configures the WebView (JavaScript and DOM storage on, no cache, zoom
 * allowed). It then clears session cookies, sets access_token and usid cookies from the stored
 * login for that URL, and loads it. Link clicks stay in the same view, any SSL error cancels the
 * load, and a load error shows a dialog that closes the screen. Back steps through the page
 * history first. Subclasses can extend bindEvent or hook onPageStartedLoading.
 */
package com.belnotec.pay.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.belnotec.pay.R;
import com.belnotec.pay.appconfig.SPConfig;
import com.belnotec.pay.bean.LoginData;
import com.belnotec.pay.util.DialogUtil;
import com.belnotec.pay.util.ProgressWebView;

public class MyWebViewActivity extends BaseActivity implements View.OnClickListener {
    protected TextView text_title;
    protected ProgressWebView webView;
    protected Intent intent;
    private SPConfig mSPConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mywebview);
        bindEvent();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_img_left:
                this.finish();
                break;
            default:
                break;
        }
    }

    protected void bindEvent() {
        mSPConfig = SPConfig.getInstance(this);
        findViewById(R.id.head_img_left).setOnClickListener(this);
        text_title = (TextView) findViewById(R.id.head_text_title);
        // Reads the title extra before the url checks below, so the extras bundle must already be
        // present here.
        text_title.setText(getIntent().getExtras().getString("title"));
        webView = (ProgressWebView) findViewById(R.id.mywebview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSavePassword(false);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Each touch requests focus for the WebView; returning false lets the touch continue to
        // the WebView's own handling.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                webView.requestFocus();
                return false;
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setWebViewClient(new LeonWebViewClient());
        intent = getIntent();
        if (intent.equals(null)) {
            return;
        }
        Bundle b = intent.getExtras();
        // Without a url extra the page stays unloaded and only the title shows.
        if (b == null || !b.containsKey("url")) {
            return;
        }
        String url = b.getString("url");
        // Cookies are set before loadUrl so the first request already carries them.
        setCookie(url);
        webView.setVisibility(View.VISIBLE);
        webView.clearView();
        webView.loadUrl(url);
    }


    private void setCookie(String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        // Session cookies are cleared first, so only the current login's cookies are sent. API 21
        // and later use removeSessionCookies and flush; older versions use CookieSyncManager.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            cookieManager.removeSessionCookies(null);
            cookieManager.flush();
        }else {
            cookieManager.removeSessionCookie();
            CookieSyncManager.getInstance().sync();
        }
        cookieManager.setAcceptCookie(true);
        LoginData loginData = mSPConfig.getUserInfo();
        // With no stored login, or without a token or user id, the page still loads, only without
        // these cookies.
        if (loginData == null) {
            return;
        }
        String token = loginData.getAccess_token();
        String usid = loginData.getProfile().getId();

        if (token == null || usid == null) {
            return;
        }
        cookieManager.setCookie(url, "access_token=" + token);
        cookieManager.setCookie(url, "usid=" + usid);

    }

    /**
     * Empty hook called from onPageStarted for every page start; subclasses override it to react.
     */
    protected void onPageStartedLoading(String url) {

    }

    private void showLoadErrorDialog() {
        new DialogUtil(MyWebViewActivity.this, "页面加载出错了..", 1, new DialogUtil.OnCancleAndConfirmListener() {
            @Override
            public void confirm() {
                MyWebViewActivity.this.finish();
            }

            @Override
            public void cancel() {

            }
        });
    }

    private class LeonWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is loaded in this same WebView, and returning true keeps the system from
            // handling it elsewhere.
            if (url != null) {
                Log.e("v", url);
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            onPageStartedLoading(url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            // The load is cancelled on any certificate error, so such pages never display.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The dialog is posted to the WebView's message queue instead of being built inside
            // the client callback.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    showLoadErrorDialog();
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves back in the WebView's history while it has one; only then does the activity
        // handle it.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
