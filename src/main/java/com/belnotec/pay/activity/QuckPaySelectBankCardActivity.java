/*
 * Shows the UnionPay card-selection screen for an order. Each time the screen starts, it asks
 * AddOrderManager to create an order from the "money" and "ptid" extras, shows the returned order
 * number and writes it back into this activity's Intent as "sn". It then refreshes the bank-card
 * list, whose results go to QuckPaySelectBankCardPresenter. The screen closes if order creation
 * fails or if request 1 returns RESULT_OK.
 */
package com.belnotec.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belnotec.pay.R;
import com.belnotec.pay.bean.OrderStatusInfo;
import com.belnotec.pay.connect.datamanager.AddOrderManager;
import com.belnotec.pay.connect.datamanager.QuckPayBankListManager;
import com.belnotec.pay.presenter.PresenterInterface;
import com.belnotec.pay.presenter.QuckPaySelectBankCardPresenter;
import com.belnotec.pay.util.ActivityUtil;

public class QuckPaySelectBankCardActivity extends BaseActivity {
	private View rootView;
	private TextView txt_title;
	private TextView unionpay_order_no_tv;
	private QuckPaySelectBankCardPresenter quckPaySelectBankCardPresenter;
	
	
	private String bind_card;
	private String money;
	private String ptid;
	private QuckPayBankListManager bankListManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quck_pay_select_bank_card_layout);
		initViews();
	}
	private void initViews() {
		money = getIntent().getStringExtra("money");
		ptid = getIntent().getStringExtra("ptid");
		bind_card = getIntent().getStringExtra("bind_card");
		rootView = findViewById(R.id.choose_bank_card_root_view);
		txt_title = (TextView) findViewById(R.id.head_text_title);
		txt_title.setText("银联支付");
		unionpay_order_no_tv = (TextView) findViewById(R.id.unionpay_order_no_tv);
		
		findViewById(R.id.head_img_left).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		// The presenter receives the same Intent instance that getData later adds "sn" to.
		quckPaySelectBankCardPresenter=new QuckPaySelectBankCardPresenter(this,rootView,getIntent());
		// The list manager reports to the presenter, not to this activity.
		bankListManager = new QuckPayBankListManager(quckPaySelectBankCardPresenter);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	public void updateOrder() {
		// A new manager and callback are built on each call, so every onStart makes its own order
		// request.
		AddOrderManager manager = new AddOrderManager(new PresenterInterface<OrderStatusInfo>() {
			
			@Override
			public void showError(String errorMessage) {
				ActivityUtil.ShowToast(QuckPaySelectBankCardActivity.this, errorMessage);
				
			}
			
			@Override
			public void isSuccess(boolean isSuccess) {
				if (!isSuccess) {
					// If the order cannot be created, the screen is closed. Any error text arrives
					// separately through showError.
					finish();
				}
			}
			
			@Override
			public void getData(OrderStatusInfo info) {
				unionpay_order_no_tv.setText(info.getOrder_sn());
				// This stores "sn" on the activity's own Intent, so anything that reads
				// getIntent() afterwards sees the new order number.
				getIntent().putExtra("sn", info.getOrder_sn());
			}
		});
		// The middle argument is always sent as an empty string.
		manager.getAddOrder(money, "", ptid);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs again whenever the screen returns to the foreground, such as after a child
		// screen closes, so a new order and a fresh card list are requested each time.
		updateOrder();
		
		//刷新卡List
		bankListManager.getQuckBankList(ptid);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 1 with RESULT_OK closes this screen. Any other result goes to the default
		// handling and leaves it open.
		if( requestCode==1&& resultCode == Activity.RESULT_OK ){
			finish();
		}else{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
