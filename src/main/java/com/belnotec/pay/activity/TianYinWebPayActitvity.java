/*
 * Hosts a web payment page in the inherited WebView and polls the server for that order's result
 * until the result is final. bindEvent reads the url, sn and ptid extras, exposes the activity to
 * page script and queues the first poll after one second. Each run of checkRunable asks
 * CheckQuckPayResultManager about sn and re-posts itself one second later. Answers come back
 * through getData and showError. The isTraded flag, set by the first final answer, stops the
 * polling loop and keeps the result screen or failure dialog from opening twice, and onDestroy
 * drops any queued run.
 */
package com.belnotec.pay.activity;

import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.belnotec.pay.R;
import com.belnotec.pay.bean.PayQueryResult;
import com.belnotec.pay.connect.datamanager.CheckQuckPayResultManager;
import com.belnotec.pay.presenter.PresenterInterface;
import com.belnotec.pay.util.ActivityUtil;
import com.belnotec.pay.util.DialogUtil;
import com.belnotec.pay.util.LogUtil;

public class TianYinWebPayActitvity extends MyWebViewActivity implements PresenterInterface<PayQueryResult> {

    private String pay_url;
    private String sn;
    private String ptid;
    private CheckQuckPayResultManager checkQuckPayResultManager;
    /**
     * Set once a 200, 401 or 402 answer has been handled. checkRunable stops re-posting once it is
     * true, and answers to requests already in flight are then ignored.
     */
    private boolean isTraded = false;

    /**
     * Called from page script on a WebView background thread, not the main thread, to read the url
     * passed in the launching intent.
     */
    @JavascriptInterface
    public String getPay_url() {
        return pay_url;
    }

    /**
     * Each call queues another run of checkRunable five seconds later. Every run re-posts itself,
     * so this starts a second polling chain that runs alongside the one queued in bindEvent.
     * postDelayed hands the run to the main thread.
     */
    @JavascriptInterface
    public void startQueryTask() {
        if (webView != null) {
            if (!TianYinWebPayActitvity.this.isFinishing()) {
                webView.postDelayed(checkRunable, 5000L);
            }
        }
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        // The page script reaches getPay_url and startQueryTask through this name. Below API 17 it
        // could reach every public method of the activity by reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            webView.addJavascriptInterface(this, "QuckPay");
        pay_url = intent.getStringExtra("url");
        sn = getIntent().getStringExtra("sn");
        ptid = getIntent().getStringExtra("ptid");
        // The manager reports back to this activity through the PresenterInterface methods
        // getData, showError and isSuccess.
        checkQuckPayResultManager = new CheckQuckPayResultManager(this);
        webView.postDelayed(checkRunable, 1000L);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
            // pauseTimers and resumeTimers act on the JavaScript timers of every WebView in the
            // process, not just this one.
            webView.pauseTimers();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Removing the queued runs before destroy keeps checkRunable from calling into a
            // destroyed WebView. The run also checks isDestroyed itself.
            webView.removeCallbacks(checkRunable);
            webView.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so onBackPressed does not open a second dialog.
        // The activity ends only when the user confirms.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new DialogUtil(this, "您正在支付，退出订单将失效\r\n您确定退出？", 2, new DialogUtil.OnCancleAndConfirmListener() {
                @Override
                public void confirm() {
                    finish();
                }

                @Override
                public void cancel() {
                }
            });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        new DialogUtil(this, "您正在支付，退出订单将失效\r\n您确定退出？", 2, new DialogUtil.OnCancleAndConfirmListener() {
            @Override
            public void confirm() {
                finish();
            }

            @Override
            public void cancel() {
            }
        });
    }

    @Override
    public void getData(PayQueryResult payQueryResult) {
        // 301 is ignored and polling continues. 200 opens the result screen once. 401 or 402 shows
        // a failure dialog once. Any other code also leaves polling running.
        if (payQueryResult.getCode().equals("301")) {
            return;
        } else if (payQueryResult.getCode().equals("200")) {
            // The result screen gets the trade sn and amount from the server answer, and isTraded
            // stops later answers from opening it again.
            if (!isTraded) {
                Intent intent_pay_result = new Intent(this, Pay_ResultActivity.class);
                intent_pay_result.putExtra("sn", payQueryResult.getTradeSnOri());
                intent_pay_result.putExtra("amount", payQueryResult.getPayAmount());
                startActivity(intent_pay_result);
                finish();
                isTraded = true;
            }
        } else if (!isTraded && ("401".equals(payQueryResult.getCode()) || "402".equals(payQueryResult.getCode()))) {
            showAlertDialog("支付失败", 1);
            isTraded = true;
        }
    }

    private void showAlertDialog(String msg, int type) {
        new DialogUtil(this, msg, type, new DialogUtil.OnCancleAndConfirmListener() {
            @Override
            public void confirm() {
                finish();
            }

            @Override
            public void cancel() {
            }
        });
    }

    @Override
    public void showError(String err_msg) {
        // The text "waiting" is dropped silently. Every other error text is shown as a toast while
        // polling carries on.
        if (!err_msg.equals("waiting"))
            ActivityUtil.ShowToast(this, err_msg);
    }

    @Override
    public void isSuccess(boolean isSuccess) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_img_left:
                onBackPressed();
                break;
        }
    }

    private Runnable checkRunable = new Runnable() {
        @Override
        public void run() {
            // isDestroyed exists only from API 17, so older devices check isFinishing alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (TianYinWebPayActitvity.this.isDestroyed() || TianYinWebPayActitvity.this.isFinishing()) {
                    return;
                }
            } else {
                if (TianYinWebPayActitvity.this.isFinishing()) {
                    return;
                }
            }
            if (isTraded) {
                return;
            }
            LogUtil.e("" + sn + "----------------------------------");
            // The request is asynchronous and its answer arrives later through getData or
            // showError, so the next run is queued without waiting for it.
            checkQuckPayResultManager.checkQuckPayResultManager(sn);
            if (webView != null) {
                webView.postDelayed(checkRunable, 1000);
            }
        }
    };

}
