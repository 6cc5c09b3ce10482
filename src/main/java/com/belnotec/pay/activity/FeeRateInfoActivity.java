/*
 * Shows the user's fee rates. In initview it reads the stored user profile and the level fee list
 * from SPConfig, shows the current level name in a header label, and binds the fee list to a
 * RateInfoAdapter on the ListView.
 */
package com.belnotec.pay.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belnotec.pay.R;
import com.belnotec.pay.adapter.RateInfoAdapter;
import com.belnotec.pay.appconfig.SPConfig;
import com.belnotec.pay.bean.User_profile;
import com.belnotec.pay.bean.fee_rateInfo;

import java.util.List;

/**
 * @ClassName: FeeRateInfoActivity
 * @Description: 费率详情
 */
public class FeeRateInfoActivity extends BaseActivity implements View.OnClickListener{

	private TextView head_text_title,my_rate_current_level_tv;
	private ListView my_rate_lv;
	private User_profile user_profile;
	
	private List<fee_rateInfo> mRateDatas;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rate_info);
		initview();
	}

	private void initview()
	{
		// The profile, and later its level, must be present in SPConfig; if either is null, the
		// setText call below throws.
		user_profile = SPConfig.getInstance(this).getUserInfo().getProfile();

		findViewById(R.id.head_img_left).setOnClickListener(this);
		head_text_title=(TextView)findViewById(R.id.head_text_title);
		my_rate_current_level_tv=(TextView)findViewById(R.id.my_rate_current_level_tv);
		my_rate_lv=(ListView)findViewById(R.id.my_rate_lv);
		
		/**
		 * 获取费率详情
		 */
		mRateDatas = SPConfig.getInstance(this).getLevelFree();
		
		my_rate_current_level_tv.setText(user_profile.getLevel().getName());
		head_text_title.setText("我的费率");
		// The rate list is read once when the page is created, so stored rates that change later
		// appear only after the page is opened again.
		RateInfoAdapter adapter = new RateInfoAdapter(this, mRateDatas);
		my_rate_lv.setAdapter(adapter);
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_img_left:
			finish();
			break;

		default:
			break;
		}
	}
	
	
}
