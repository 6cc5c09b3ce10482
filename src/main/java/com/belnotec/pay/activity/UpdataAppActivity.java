/*
 * Shows the installed app's version name and lets the user start a version check by tapping the
 * update row, while the back arrow closes the screen.
 */
package com.belnotec.pay.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnotec.pay.R;
import com.belnotec.pay.util.ApplicationUtil;
import com.belnotec.pay.util.CheckVersionUtil;

public class UpdataAppActivity extends BaseActivity implements View.OnClickListener {

	private TextView mTextView ;
	private LinearLayout mLinearLayout ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_updata_app);
		mTextView = (TextView) findViewById(R.id.versionname_tv);
		/**
		 * 获取的是app的版本名
		 */
		mTextView.append(ApplicationUtil.getLocalVersionName(this));
		mLinearLayout = (LinearLayout) findViewById(R.id.checkupdata_ly);
		mLinearLayout.setOnClickListener(this);
		((TextView)findViewById(R.id.head_text_title)).setText("版本更新");
		((ImageView)findViewById(R.id.head_img_left)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.checkupdata_ly:
			// The check is handed to the single CheckVersionUtil instance, with this activity as
			// its context.
			CheckVersionUtil.getInstan().checkVersion(this, true);
			break;

		case R.id.head_img_left:
			finish();
			break;
		}
	}

}
