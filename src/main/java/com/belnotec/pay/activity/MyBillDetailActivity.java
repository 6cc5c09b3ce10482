/*
 * Shows a titled list of detail strings taken from the launching intent ("detail_datas" for the
 * rows and "title" for the header) through MyAccountDetailAdapter. initView must run before
 * setData, because setData writes into listView and text_title.
 */
package com.belnotec.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belnotec.pay.R;
import com.belnotec.pay.adapter.MyAccountDetailAdapter;

import java.util.ArrayList;

public class MyBillDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private ListView listView;
	private MyAccountDetailAdapter adapter;
	private TextView text_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_detail);
		initView();
		setData();
	}

	private void initView() {
		text_title = (TextView) findViewById(R.id.head_text_title);
		listView = (ListView) this.findViewById(R.id.listview);
		listView.setDividerHeight(2);
		listView.setBackgroundColor(getResources().getColor(R.color.bg));
		this.findViewById(R.id.head_img_left).setOnClickListener(this);

	}

	private void setData() {
		Intent intent = getIntent();
		// If the extra is absent, details is null and goes to the adapter unchanged.
		ArrayList<String> details = intent.getStringArrayListExtra("detail_datas");
		adapter = new MyAccountDetailAdapter(MyBillDetailActivity.this,
				details);
		listView.setAdapter(adapter);
		// A missing "title" extra leaves the header with null text.
		text_title.setText(intent.getStringExtra("title"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_img_left:
			finish();
			break;
		}

	}

}
