/*
 * Shows the bill screen as four tabbed pages. Each page is a BillFragment given a status string
 * from 0 to 3 and page 1. The tab titles in content line up with status by index.
 * ColumnScrollViewController receives the titles and then the adapter built over the fragment
 * list.
 */
package com.belnotec.pay.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.belnotec.pay.R;
import com.belnotec.pay.adapter.OrderFragmentAdapter;
import com.belnotec.pay.fragment.BillFragment;
import com.belnotec.pay.view.controller.ColumnScrollViewController;

import java.util.ArrayList;

/**
 * 我的账单
 */
public class BillFragmentActivity extends BaseActivity implements
		View.OnClickListener {
	public ArrayList<Fragment> fragments = new ArrayList<Fragment>();

	// 上面的导航页
	private ColumnScrollViewController mColumnScrollViewController;
	// 导航页的数据,后面status[]：表示0为导航页到第一页 1为导航页到第二页 以此类推
	private String status[] = { "0", "1", "2", "3" };
	private String[] content = { "全部", "已收入", "进行中", "提现流水" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragmentactivity_order);
		// initView must run first, because initFragment passes its adapter to the controller that
		// initView creates.
		initView();
		initFragment();
	}

	/**
	 * 加载控件
	 */
	public void initView() {
		((TextView) findViewById(R.id.head_text_title)).setText("我的账单");
		findViewById(R.id.head_img_left).setOnClickListener(this);

		// 上方滚动栏
		mColumnScrollViewController = new ColumnScrollViewController(this,
				findViewById(R.id.bill_column_scroll_layout), content);

	}

	private void initFragment() {

		// Fragments are added in status order, so for example index 2 gets status "2" and sits
		// under the title at content[2].
		for (int i = 0; i < status.length; i++) {
			Bundle bundle = new Bundle();
			bundle.putString("status", status[i]);
			bundle.putInt("page", 1);
			BillFragment newFragment = new BillFragment();
			newFragment.setArguments(bundle);
			fragments.add(newFragment);
		}

		OrderFragmentAdapter mAdapter = new OrderFragmentAdapter(
				getSupportFragmentManager(), fragments);
		mColumnScrollViewController.setViewPagerAdapter(mAdapter);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_img_left:
			this.finish();
			break;
		}
	}
}
