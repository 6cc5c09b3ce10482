/*
 * Gives a ViewPager its pages from a fragment list owned by the caller, one page per index.
 */
package com.belnotec.pay.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * ViewPager 的 Fragment 适配器: one page per fragment of the list.
 */
public class OrderFragmentAdapter extends FragmentStatePagerAdapter {
	/**
	 * The caller's list is held, not copied, so getItem assumes position is below its current
	 * size.
	 */
	private ArrayList<Fragment> fragments;

	public OrderFragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
