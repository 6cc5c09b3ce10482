/*
 * Shows a services screen with the local version name, the service phone number and the account
 * status from the stored user profile. It also has four rows that open other screens: update
 * check, about, feedback and password change. Every click, including the back arrow, goes through
 * one onClick switch on the view id.
 */
package com.belnotec.pay.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnotec.pay.R;
import com.belnotec.pay.appconfig.SPConfig;
import com.belnotec.pay.util.ActivityUtil;
import com.belnotec.pay.util.ApplicationUtil;

public class MoreServerActivity extends BaseActivity implements
		View.OnClickListener {
	private LinearLayout ll;
	private TextView versionNum;
	private String localVersionName;
	private SPConfig mSpConing;
	private MoreServerActivity mContext;
	private TextView more_info_account_status_tv;
	private TextView more_info_service_tel_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_more_info);
		mContext = this;
		localVersionName = ApplicationUtil
				.getLocalVersionName(this);
		initView();
	}

	private void initView() {
		((TextView) findViewById(R.id.head_text_title)).setText("更多服务");
		findViewById(R.id.head_img_left).setOnClickListener(this);
		// ll is reused for all four rows. Each view keeps its own listener, but the field ends up
		// referring only to the last row.
		ll = (LinearLayout) findViewById(R.id.more_info_about_us_ll);
		ll.setOnClickListener(this);
		ll = (LinearLayout) findViewById(R.id.more_info_check_update_ll);
		ll.setOnClickListener(this);
		ll = (LinearLayout) findViewById(R.id.more_info_feedback_ll);
		ll.setOnClickListener(this);
		ll = (LinearLayout) findViewById(R.id.more_info_change_password_ll);
		ll.setOnClickListener(this);
		
		versionNum = (TextView) findViewById(R.id.more_info_version_tv);
		versionNum.setText(localVersionName);
		// 设置用户帐号状态
		more_info_account_status_tv = (TextView) findViewById(R.id.more_info_account_status_tv);

		mSpConing = SPConfig.getInstance(this);
		String status = mSpConing.getUserInfo().getProfile().getStatus_split();
		
		// 设置更多服务-客服电话
		more_info_service_tel_tv = (TextView) findViewById(R.id.more_info_service_tel_tv);
		// The label and the number come from two string resources joined with no separator.
		more_info_service_tel_tv.setText(getString(R.string.server_num)+getString(R.string.company_telphone));
		// Only the exact status "1" shows the account as normal in green. Any other value,
		// including null, shows it as frozen in red.
		if (status != null && status.equals("1")) {
			more_info_account_status_tv.setTextColor(getResources().getColor(
					R.color.green));
			more_info_account_status_tv.setText("正常");

		} else {
			more_info_account_status_tv.setTextColor(getResources().getColor(
					R.color.red));
			more_info_account_status_tv.setText("冻结");

		}
		

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_img_left:// 左上角返回按钮
			MoreServerActivity.this.finish();
			break;
		case R.id.more_info_check_update_ll:// 版本检测
			ActivityUtil.StartIntent(mContext,UpdataAppActivity.class);
			break;
		case R.id.more_info_about_us_ll:// 关于我们
			ActivityUtil.StartIntent(this, AboutUsActivity.class);
			break;
		case R.id.more_info_feedback_ll:// 意见反馈
			ActivityUtil.StartIntent(this, FeedbackActivity.class);
			break;
		case R.id.more_info_change_password_ll: {// 修改密码
			// 2修改密码
			Bundle bundle = new Bundle();
			// The password change reuses RegisterActivity, passing REGISTER_FLAG_RESET_PASSWORD
			// under its REGISTER_FLAG key as the mode.
			bundle.putInt(RegisterActivity.REGISTER_FLAG, RegisterActivity.REGISTER_FLAG_RESET_PASSWORD);
			ActivityUtil.StartIntentPost(mContext,RegisterActivity.class, bundle);
			break;
		}
		}
	}
}
