/*
 * Shows a web page inside a ProgressWebView under a header with a back button; the title and url
 * come from the intent extras. bindEvent configures the WebView, installs the link-handling client
 * and loads the url. After that, links open in the same view, and the back key walks the page
 * history before it leaves the screen.
 */
package com.belnotec.pay.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.belnotec.pay.R;
import com.belnotec.pay.util.ProgressWebView;

/**
 * Description:网页视频页
 */
public class VideoWeiViewActivity extends BaseActivity implements View.OnClickListener {
    private ProgressWebView webView;


    private TextView text_title;//大标题

    Intent intent;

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
                finish();
                break;
        }
    }


    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    private void bindEvent() {

        findViewById(R.id.head_img_left).setOnClickListener(this);
        text_title = (TextView) findViewById(R.id.head_text_title);
        // Extras are required when this screen is launched, since the title is read from them
        // directly.
        text_title.setText(getIntent().getExtras().getString("title"));
        webView = (ProgressWebView) findViewById(R.id.mywebview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSavePassword(false);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);

        // Lets pages use localStorage and sessionStorage.
        settings.setDomStorageEnabled(true);
        //不使用缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Below API 17 a page could reach every public method of the activity by reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            webView.addJavascriptInterface(this, "WebViewJavascriptBridge");
        // Focuses the WebView on every touch and returns false, so the touch still reaches the
        // page for scrolling, zoom and clicks.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                webView.requestFocus();
                return false;
            }
        });
        webView.setWebViewClient(new LeonWebViewClient());
        intent = getIntent();
        if (!intent.equals(null)) {
            Bundle extras = intent.getExtras();
            // Nothing loads unless the extras carry url.
            if (extras != null && extras.containsKey("url")) {
                String url = extras.getString("url");
                webView.setVisibility(View.VISIBLE);
                webView.clearView();
                webView.loadUrl(url);
            }
        }

    }

    private class LeonWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link loads in this WebView and does not go to another app; returning true
            // marks the navigation as handled here.
            if (url != null) {
                Log.e("v", url);
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 默认处理会取消加载
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns to the previous page while there is history; only after that does the key
        // close the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
