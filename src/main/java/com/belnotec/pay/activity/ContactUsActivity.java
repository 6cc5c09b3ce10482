/*
 * Shows the contact phone and WeChat id from the cached home data, and offers to call the phone
 * when its row is tapped. initview runs once from onCreate, after the layout is set, so the views
 * it looks up exist. It also fills the phone field that onClick later passes to DialogUtil.
 */
package com.belnotec.pay.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belnotec.pay.R;
import com.belnotec.pay.appconfig.SPConfig;
import com.belnotec.pay.bean.HomeData;
import com.belnotec.pay.util.DialogUtil;

/**
 * 联系我们: the service phone and WeChat of the home data (the phone falls back to
 * company_telphone); tapping the phone offers to call it.
 */
public class ContactUsActivity extends BaseActivity implements View.OnClickListener {
	private TextView contact_us_phone_tv;
	private TextView contact_us_weixin_tv;
	/**
	 * Set once in initview and never null after it, because a missing or empty value is replaced
	 * by the resource string.
	 */
	private String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_us);
		initview();
	}

	private void initview() {
		findViewById(R.id.head_img_left).setOnClickListener(this);
		((TextView) findViewById(R.id.head_text_title)).setText("联系我们");

		contact_us_phone_tv = (TextView) findViewById(R.id.contact_us_phone_tv);
		contact_us_weixin_tv = (TextView) findViewById(R.id.contact_us_weixin_tv);
		findViewById(R.id.contact_us_phone_ll).setOnClickListener(this);

		// The cache is empty until home data has been stored, so homeData may be null here.
		HomeData homeData = SPConfig.getInstance(this).getHomeData();
		phone = homeData != null ? homeData.getPhone() : null;
		if (TextUtils.isEmpty(phone)) {
			phone = getString(R.string.company_telphone);
		}
		contact_us_phone_tv.setText(phone);
		// Without a WeChat value, the field keeps the text the layout gives it.
		if (homeData != null && !TextUtils.isEmpty(homeData.getWeixin())) {
			contact_us_weixin_tv.setText(homeData.getWeixin());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_img_left:
			this.finish();
			break;
		case R.id.contact_us_phone_ll:
			new DialogUtil(this, phone);
			break;
		}
	}
}
