/*
 * Sets up the withdrawal guide screen with its layout and the shared SPConfig instance. The string
 * fields describe a transfer as a total, a fee and the amount actually received. initView shows
 * the received amount as 0.0 in red inside HTML text.
 */
package com.belnotec.pay.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belnotec.pay.R;
import com.belnotec.pay.appconfig.SPConfig;

/**
 * 提现向导页
 * 
 * 
 */
public class CashActivity extends BaseActivity implements
        View.OnClickListener {
	private RadioGroup radioGroup;
	private RadioButton radioButton_pu;
	private RadioButton radioButton_li;
	private RadioButton radioButton_ji;

	private SPConfig spConfig;

	private TextView text_fei;
	private TextView text_total;
	private TextView text_money;

	String money_total; // 转账总金额
	String money_sxf; // 手续费
	String money_reality; // 实到金额

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cash);

		spConfig = SPConfig.getInstance(this);
	}

	void initView() {
		text_fei = (TextView) findViewById(R.id.cash_text_fei);
		text_total = (TextView) findViewById(R.id.cash_text_money);
		text_money = (TextView) findViewById(R.id.cash_text_getmoney);

		// The amount is concatenated as the float literal, so the screen shows 0.0 inside the red
		// font tag.
		text_money.setText(Html.fromHtml("实际到账<font color=#be3939>"
		        + 0.0f
		        + "</font>元"));
	}

	void setData() {

	};

	@Override
	public void onClick(View v) {

	}
}
