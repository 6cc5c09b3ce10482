/*
 * Shows the about-us screen: a header with a back arrow and a title, plus six rows that each open
 * another screen. Every tap goes through the single onClick switch. Two rows open in-app screens
 * directly. The four agreement rows each pack a url and a title into a Bundle and pass it to
 * MyWebViewActivity through ActivityUtil.StartIntentPost.
 */
package com.belnotec.pay.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belnotec.pay.R;
import com.belnotec.pay.util.ActivityUtil;

/**
 * 关于我们
 *
 */
public class AboutUsActivity extends BaseActivity implements View.OnClickListener {
	private TextView head_text_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		initview();
	}

	private void initview() {

		// The activity is the listener for every row, so each id registered here needs a matching
		// case in onClick, or its tap does nothing.
		findViewById(R.id.head_img_left).setOnClickListener(this);
		head_text_title = (TextView) findViewById(R.id.head_text_title);
		head_text_title.setText(R.string.about_us);

		findViewById(R.id.feedback_rl).setOnClickListener(this);
		findViewById(R.id.about_gyzx_rl).setOnClickListener(this);
		findViewById(R.id.register_agreement_rl).setOnClickListener(this);
		findViewById(R.id.lock_up_agreement_rl).setOnClickListener(this);
		findViewById(R.id.tv_my_service).setOnClickListener(this);
		findViewById(R.id.tv_privacy_policy).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_img_left:
			// The back arrow closes only this screen and leaves the rest of the stack as it is.
			this.finish();
			break;
		case R.id.about_gyzx_rl:
			ActivityUtil.StartIntent(this, ContactUsActivity.class);
			break;
		case R.id.feedback_rl:
			ActivityUtil.StartIntent(this, FeedbackActivity.class);
			break;
		case R.id.register_agreement_rl:
			// Each agreement case builds the same two keys, url and title, so renaming a key means
			// changing all four cases.
			Bundle b = new Bundle();
			b.putString("url",
					"http://dev.portal.example/wap.php/web/content/id/2");
			b.putString("title", "注册协议");
			ActivityUtil.StartIntentPost(this, MyWebViewActivity.class, b);
			break;
		case R.id.lock_up_agreement_rl:
			Bundle bundle = new Bundle();
			bundle.putString("url",
					"http://dev.portal.example/wap.php/web/content/id/1");
			bundle.putString("title", "禁售协议");
			ActivityUtil.StartIntentPost(this, MyWebViewActivity.class, bundle);
			break;
		case R.id.tv_my_service:
			Bundle tv_my_service = new Bundle();
			tv_my_service.putString("url",
					"http://dev.portal.example/api.php/setting/service");
			tv_my_service.putString("title", "服务协议");
			ActivityUtil.StartIntentPost(this, MyWebViewActivity.class,
					tv_my_service);
			break;
		case R.id.tv_privacy_policy:
			Bundle tv_privacy_policy = new Bundle();
			tv_privacy_policy.putString("url",
					"http://dev.portal.example/api.php/setting/privacy");
			tv_privacy_policy.putString("title", "隐私协议");
			ActivityUtil.StartIntentPost(this, MyWebViewActivity.class,
					tv_privacy_policy);
			break;
		}
	}
}
