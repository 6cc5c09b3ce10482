/*
 * Builds a horizontally scrolling tab strip above a ViewPager, with one TextView per title added
 * to mRadioGroup_content. Tapping a tab marks it selected and moves the pager to that page. When
 * the pager lands on a page, selectTab records the index, scrolls the strip so that tab sits in
 * the centre, and marks only that tab selected. setViewPagerAdapter must be called before any
 * paging, because the page listener reads mAdapter.
 */
package com.belnotec.pay.view.controller;

import android.app.Activity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnotec.pay.R;
import com.belnotec.pay.fragment.MyBranchOfficeFragment;
import com.belnotec.pay.util.LogUtil;
import com.belnotec.pay.util.ScreenUtils;
import com.belnotec.pay.view.ColumnHorizontalScrollView;

/**
 * 顶部滑动布局实现包含ViewPager内容显示
 *
 */
public class ColumnScrollViewController {
	private Activity mActivity;
	private View mView;
	/** 左右滑动的RadioGroup布局 */
	LinearLayout mRadioGroup_content;
	/** 自定义HorizontalScrollView */
	private ColumnHorizontalScrollView mColumnHorizontalScrollView;
	private ViewPager mViewPager;
	private FragmentStatePagerAdapter mAdapter;
	/** 当前选中角标*/
	private int columnSelectIndex = 0;
	/** 屏幕宽度 */
	private int mScreenWidth = 0;
	/** 导航栏中child_view的宽度 */
	private int mItemWidth = 0;
	private String[] mContetn;

	public ColumnScrollViewController(Activity context, View parent_view,String[] titles) {
		mActivity = context;
		mView = parent_view.findViewById(R.id.column_horizontal_scroll_viewpage);
		mContetn = titles;
		mScreenWidth = ScreenUtils.getScreenWidth(context);
		// Four tabs fill the width. For example, a 1080 px screen gives 270 px per tab, and more
		// than four titles make the strip scroll.
		mItemWidth =mScreenWidth / 4; // 一个Item宽度为屏幕的1/4
		initView();
		initTabColumn();
	}

	public void setViewPagerAdapter(FragmentStatePagerAdapter adapter) {
		this.mAdapter = adapter;
		mViewPager.setAdapter(mAdapter);

	}

	public int getCurrentItem(){
		return mViewPager.getCurrentItem();
	}


	/**
	 *  初始化ViewPager
	 */
	private void initView() {
		mColumnHorizontalScrollView = (ColumnHorizontalScrollView) mView.findViewById(R.id.mColumnHorizontalScrollView);
		mRadioGroup_content = (LinearLayout) mView.findViewById(R.id.mRadioGroup_content);

		mViewPager = (ViewPager) mView.findViewById(R.id.mViewPager);
		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(final int position) {
				LogUtil.e("onPageSelected: " + position);
				// Each time the branch-office page is shown, its parameters are reset; "-1", " "
				// and 1 are passed as they stand.
				if (mAdapter.getItem(position) instanceof MyBranchOfficeFragment) {
					MyBranchOfficeFragment branchOfficeFragment = (MyBranchOfficeFragment) mAdapter.getItem(position);
					branchOfficeFragment.setParame("-1", " ", 1);
					branchOfficeFragment.getLevelName();
				}
				mViewPager.setCurrentItem(position);
				selectTab(position);
			}

		});

	}

	/**
	 * 滑动条添加值
	 */
	private void initTabColumn() {
		mRadioGroup_content.removeAllViews();
		// Hands the scroll view the container, the screen width and the root view before any tabs
		// are added.
		mColumnHorizontalScrollView.setParam(mActivity, mScreenWidth,mRadioGroup_content ,mView);
		for (int i = 0; i < mContetn.length; i++) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mItemWidth,LinearLayout.LayoutParams.WRAP_CONTENT);
			TextView columnTextView= new TextView(mActivity);
			columnTextView.setTextAppearance(mActivity, R.style.top_category_scroll_view_item_text);
			columnTextView.setBackgroundResource(R.drawable.top_tab_bg);
			columnTextView.setGravity(Gravity.CENTER);
			columnTextView.setPadding(5, 5, 5, 5);
			// The view id equals the tab index.
			columnTextView.setId(i);
			columnTextView.setText(mContetn[i]);
			columnTextView.setTextColor(mActivity.getResources().getColorStateList(R.color.top_category_scroll_text_color_day));
			//如果当前选中角标等于i则标记为选中
			if (columnSelectIndex == i) {
				columnTextView.setSelected(true);
			}
			columnTextView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Finds the tapped tab by identity, so the loop index i is the page number.
					// When the page changes, the pager's onPageSelected then calls selectTab to
					// centre the tab.
					for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
						View localView = mRadioGroup_content.getChildAt(i);
						if (localView != v)
							localView.setSelected(false);
						else {
							localView.setSelected(true);
							mViewPager.setCurrentItem(i);
						}
					}
				}
			});
			mRadioGroup_content.addView(columnTextView, i ,params);
		}
	}

	/**
	 * 选择的Column里面的Tab
	 */
	private void selectTab(int tab_position) {
		columnSelectIndex = tab_position ;
		// 滚动使选中项居中
		for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
			View checkView = mRadioGroup_content.getChildAt(tab_position);
			int width = checkView.getMeasuredWidth();
			int left = checkView.getLeft();
			// Centres the tab. For example, a 270 px tab at left 810 on a 1080 px screen gives 810
			// + 135 - 540 = 405.
			int scrollX = left + width / 2 - mScreenWidth / 2;
			//滑动到一半居中
			mColumnHorizontalScrollView.smoothScrollTo(scrollX, 0);
		}
		//判断是否选中
		for (int j = 0; j < mRadioGroup_content.getChildCount(); j++) {
			View checkView = mRadioGroup_content.getChildAt(j);
			boolean ischeck;
			if (j == tab_position) {
				ischeck = true;
			} else {
				ischeck = false;
			}
			checkView.setSelected(ischeck);
		}
	}
}
