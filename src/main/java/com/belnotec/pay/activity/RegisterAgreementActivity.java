/*
 * Shows the static registration agreement layout under a header whose title comes from a string
 * resource. The header's left arrow gets the previous icon, is made visible and simply finishes
 * the screen.
 */
package com.belnotec.pay.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnotec.pay.R;

public class RegisterAgreementActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView head_img_left;
	private TextView head_text_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_agreement);
		initview();
	}

	private void initview() {
		head_img_left = (ImageView) findViewById(R.id.head_img_left);
		// The header layout is shared, so the back arrow's icon and visibility are set here.
		head_img_left.setImageResource(R.drawable.previous);
		head_img_left.setVisibility(View.VISIBLE);
		head_img_left.setOnClickListener(this);

		head_text_title = (TextView) findViewById(R.id.head_text_title);
		head_text_title.setText(getResources()
				.getString(R.string.register_agreement));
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
