/*
 * Shows settlement records in three tabs, each a SplitFragment loaded with the type from status
 * and sharing one search field. initTabColumn builds a row of tab TextViews, each a third of the
 * screen wide. A tab tap moves the ViewPager, and a page change calls selectTab, which highlights
 * the tab, centers it, shows that fragment's totals and clears the search. A search action on the
 * keyboard reloads the current fragment. A matching activity result rebuilds both tabs and
 * fragments.
 */
package com.belnotec.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnotec.pay.R;
import com.belnotec.pay.adapter.OrderFragmentAdapter;
import com.belnotec.pay.bean.SplitData;
import com.belnotec.pay.fragment.SplitFragment;
import com.belnotec.pay.util.ActivityUtil;
import com.belnotec.pay.util.ScreenUtils;
import com.belnotec.pay.view.ColumnHorizontalScrollView;

import java.util.ArrayList;

/**
 * 名称：交易结算
 */
public class SplitFragmentActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Parallel to status: tab i is labelled text_title[i] and shows the fragment of type
	 * status[i]. Tabs are counted from this array and fragments from status, so both must stay the
	 * same length.
	 */
	private String[] text_title = { "全部", "商户", "升级" };
	private String[] status = { "0", "1", "2" };
	private ColumnHorizontalScrollView mColumnHorizontalScrollView;
	LinearLayout mRadioGroup_content;
	RelativeLayout rl_column;
	private ViewPager mViewPager;
	public ImageView shade_left;
	public ImageView shade_right;;
	private int columnSelectIndex = 0;
	private int mScreenWidth = 0;
	private int mItemWidth = 0;
	private EditText text_search;
	private TextView text_total_cash, text_total_money;
	public static final int CHANNELREQUEST = 1;
	public static final int CHANNELRESULT = 10;
	// ViewPager数据集合
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragmentactivity_split_order);
		mScreenWidth = ScreenUtils.getScreenWidth(this);
		// Three equal tabs, for example 1080 px wide screen gives 360 px per tab.
		mItemWidth = mScreenWidth / 3;
		initView();
	}

	/**
	 * 初始化组件
	 */
	private void initView() {
		mColumnHorizontalScrollView = (ColumnHorizontalScrollView) findViewById(R.id.mColumnHorizontalScrollView);
		mRadioGroup_content = (LinearLayout) findViewById(R.id.mRadioGroup_content);
		rl_column = (RelativeLayout) findViewById(R.id.rl_column);
		mViewPager = (ViewPager) findViewById(R.id.mViewPager);
		shade_left = (ImageView) findViewById(R.id.shade_left);
		shade_right = (ImageView) findViewById(R.id.shade_right);
		text_search = (EditText) findViewById(R.id.edit_search);
		text_search.setHint("商户名称");
		findViewById(R.id.split_bottom).setVisibility(View.VISIBLE);
		text_total_cash = (TextView) findViewById(R.id.split_total_cash);
		text_total_money = (TextView) findViewById(R.id.split_total_money);
		findViewById(R.id.search_img_left).setOnClickListener(this);
		findViewById(R.id.split_member_tv).setOnClickListener(this);
		text_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {    
			    @Override    
			    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {    
			        // Reloads only the fragment on screen. Returning false lets the editor's
			        // default handling run as well.
			        if (actionId == EditorInfo.IME_ACTION_SEARCH) {    
			        	((SplitFragment) fragments.get(mViewPager.getCurrentItem())).initData();
			        }    
			        return false;    
			    }    
		});
		setChangelView();
	}

	private void setChangelView() {
		initTabColumn();
		initFragment();
	}

	/**
	 * 初始化Column栏目项
	 */
	private void initTabColumn() {
		mRadioGroup_content.removeAllViews();
		int count = text_title.length;
		mColumnHorizontalScrollView.setParam(this, mScreenWidth,
				mRadioGroup_content, rl_column);
		for (int i = 0; i < count; i++) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					mItemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
			TextView localTextView = new TextView(this);
			localTextView.setTextAppearance(this,
					R.style.top_category_scroll_view_item_text);
			localTextView.setBackgroundResource(R.drawable.top_tab_bg);
			localTextView.setGravity(Gravity.CENTER);
			localTextView.setPadding(3, 3, 3, 3);
			localTextView.setId(i);
			localTextView.setText(text_title[i]);
			localTextView.setTextColor(getResources().getColorStateList(
					R.color.top_category_scroll_text_color_day));
			// The initial highlight follows columnSelectIndex, which selectTab keeps up to date
			// for rebuilds.
			if (columnSelectIndex == i) {
				localTextView.setSelected(true);
			}
			localTextView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Matches by view reference, not by id. Moving the pager here triggers
					// onPageSelected, which runs selectTab and refreshes the totals.
					for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
						View localView = mRadioGroup_content.getChildAt(i);
						if (localView != v) {
							localView.setSelected(false);
						} else {
							localView.setSelected(true);
							mViewPager.setCurrentItem(i);
						}
					}
				}
			});
			mRadioGroup_content.addView(localTextView, i, params);
		}
	}

	/**
	 * 当栏目项发生变化时候调用
	 * 
	 * @param position
	 */
	private void selectTab(int position) {
		columnSelectIndex = position;
		for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
			View checkView = mRadioGroup_content.getChildAt(position);
			int width = checkView.getMeasuredWidth();
			int left = checkView.getLeft();
			// Scrolls so the tab's center lands mid-screen. Example: left 720, width 360, screen
			// 1080 gives 720 + 180 - 540 = 360.
			int scrollX = left + width / 2 - mScreenWidth / 2;
			mColumnHorizontalScrollView.smoothScrollTo(scrollX, 0);
		}
		for (int j = 0; j < mRadioGroup_content.getChildCount(); j++) {
			View checkView = mRadioGroup_content.getChildAt(j);
			boolean ischeck;
			if (j == position) {
				ischeck = true;
			} else {
				ischeck = false;
			}
			checkView.setSelected(ischeck);
		}
		setAccountData(position);
		// Clearing the shared search field means each tab starts unfiltered.
		text_search.setText("");
	}

	public void setAccountData(int position){
		// Every page is cast to SplitFragment. No data shows ¥0.00 for both totals, and a null
		// single total shows 0.00.
		SplitData data = ((SplitFragment) fragments.get(position)).getSplitData();
		if (data != null) {
			text_total_cash.setText("￥" + (data.getMoney_total() == null ? "0.00" : data.getMoney_total()));
			text_total_money.setText("￥" + (data.getOrder_money_total() == null ? "0.00" : data.getOrder_money_total()));
		}else{
			text_total_cash.setText("￥0.00");
			text_total_money.setText("￥0.00");
		}
	}
	/**
	 * 初始化Fragment
	 */
	private void initFragment() {
		// Cleared so a rebuild from onActivityResult does not add a second set of fragments.
		fragments.clear();// 清空
		int count = text_title.length;
		for (int i = 0; i < status.length; i++) {
			Bundle data = new Bundle();
			data.putString("type", status[i]);
			data.putInt("page", 1);
			// All fragments get the same search EditText.
			SplitFragment fragment = new SplitFragment(text_search);
			fragment.setArguments(data);
			fragments.add(fragment);
		}
		OrderFragmentAdapter mAdapter = new OrderFragmentAdapter(getSupportFragmentManager(), fragments);
		mViewPager.setOffscreenPageLimit(0);
		mViewPager.setAdapter(mAdapter);
		mViewPager.setOnPageChangeListener(pageListener);
	}

	/**
	 * ViewPager切换监听方法
	 */
	public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int state) {
			
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			mViewPager.setCurrentItem(position);
			selectTab(position);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Tabs and fragments are rebuilt only for this request and result code pair.
		if (requestCode == CHANNELREQUEST && resultCode == CHANNELRESULT) {
			setChangelView();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.search_img_left:
			finish();
			break;
		case R.id.split_member_tv:
			// The member entry opens MyBranchOfficeActivity.
			ActivityUtil.StartIntent(this, MyBranchOfficeActivity.class);
			break;
		}
	}

}
