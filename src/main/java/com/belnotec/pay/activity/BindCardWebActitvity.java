/*
 * Hosts the quick card-binding web page and polls the server for the binding result. After
 * bindEvent, checkRunable calls CheckBindCardResultManager once a second with the card id. The
 * manager reports back through the PresenterInterface methods, and getData decides whether polling
 * stops. The page's script can read the pay url and start polling through the QuckPay JavaScript
 * object. Leaving by the back key or the header button first asks for confirmation.
 */
package com.belnotec.pay.activity;

import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.belnotec.pay.R;
import com.belnotec.pay.bean.QuckBindQueryResult;
import com.belnotec.pay.connect.datamanager.CheckBindCardResultManager;
import com.belnotec.pay.presenter.PresenterInterface;
import com.belnotec.pay.util.ActivityUtil;
import com.belnotec.pay.util.DialogUtil;
import com.belnotec.pay.util.LogUtil;

public class BindCardWebActitvity extends MyWebViewActivity implements
		PresenterInterface<QuckBindQueryResult> {

	private String card_id;
	/**
	 * This is set once a final result code arrives, and the poller checks it and stops
	 * rescheduling itself.
	 */
	private boolean isTraded = false;
	private CheckBindCardResultManager checkbindCardResultManager;
	private Runnable checkRunable = new Runnable() {

		@Override
		public void run() {
			// isDestroyed exists only from API 17, so older devices can only check isFinishing.
			if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				if (isDestroyed() || isFinishing())
					return;
			} else {
				if (isFinishing())
					return;
			}
			if (isTraded)
				return;
			else {
				LogUtil.e(card_id + "----------------------------------");
				checkbindCardResultManager.checkQuckBindResult(card_id);
				if (null != webView) {
					// Each run schedules the next one, so polling repeats every second until the
					// screen is finishing or destroyed, a final code arrives, or webView is null.
					webView.postDelayed(checkRunable, 1000);
				}
			}
		}
	};
	private String pay_url;

	@JavascriptInterface
	public String getPay_url() {
		return pay_url;
	}

	/**
	 * hybrid访问查询网络的方法
	 */
	@JavascriptInterface
	public void startQueryTask() {
		// Each call posts another run of the same poller.
		if (null != webView && !isFinishing()) {
			webView.postDelayed(checkRunable, 1000);
		}

	}

	@Override
	protected void bindEvent() {
		super.bindEvent();
		// The QuckPay object is exposed to script only on API 17 and later, where only methods
		// marked @JavascriptInterface can be called from the page.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
			webView.addJavascriptInterface(this, "QuckPay");
		// pay_url and card_id come from the launching url and card_id extras, and the first poll
		// runs one second after the page events are bound.
		pay_url = intent.getStringExtra("url");
		card_id = getIntent().getStringExtra("card_id");
		checkbindCardResultManager = new CheckBindCardResultManager(this);
		webView.postDelayed(checkRunable, 1000);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (null != webView) {
			webView.onResume();
			webView.resumeTimers();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (null != webView) {
			webView.onPause();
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
		if (null != webView) {
			// Pending poller runs are removed before the WebView is destroyed, so no queued run
			// fires after teardown.
			webView.removeCallbacks(checkRunable);
			webView.destroy();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Both exit paths show the same confirmation, with icon code 2: confirm finishes the
			// screen and cancel keeps the binding page open.
			new DialogUtil(this, "您正在绑卡\r\n您确定退出？",
					2,
					new DialogUtil.OnCancleAndConfirmListener() {

						@Override
						public void confirm() {
							finish();
						}

						@Override
						public void cancel() {

						}
					});
			return true;
		} else

			return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		new DialogUtil(this, "您正在绑卡\r\n您确定退出？",
				2,
				new DialogUtil.OnCancleAndConfirmListener() {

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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_img_left:
			onBackPressed();
			break;

		default:
			break;
		}
	}

	@Override
	public void showError(String message) {
		// A message equal to "waiting" is not shown to the user; any other message becomes a
		// toast. A null message would throw here.
		if (!message.equals("waiting"))
			ActivityUtil.ShowToast(this, message);
	}

	@Override
	public void isSuccess(boolean success) {

	}

	@Override
	public void getData(QuckBindQueryResult queryResult) {
		// Code 200 means the card is bound, and its card_code goes back to the caller with
		// RESULT_OK. Codes 301 and 302 do nothing, so polling continues, as it does for any other
		// unlisted code. Code 400 shows a failure dialog and stops polling.
		if ("200".equals(queryResult.getCode())) {
			isTraded = true;
			Intent data = new Intent();
			data.putExtra("card_code", queryResult.getCard_code());
			setResult(RESULT_OK, data);
			finish();
		} else if ("301".equals(queryResult.getCode())) {

		} else if ("302".equals(queryResult.getCode())) {

		} else if ("400".equals(queryResult.getCode())) {
			showAlertDialog("绑定失败", 1);
			isTraded = true;
		}

	}

	private void showAlertDialog(String message, int icon) {
		new DialogUtil(this, message, icon, new DialogUtil.OnCancleAndConfirmListener() {

			@Override
			public void confirm() {
				finish();
			}

			@Override
			public void cancel() {

			}
		});
	}
}
