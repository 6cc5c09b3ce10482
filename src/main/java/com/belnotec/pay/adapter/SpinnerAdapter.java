/*
 * Passes the constructor arguments to PopwindowViewAdapter in its order and adds no behaviour of
 * its own.
 */
package com.belnotec.pay.adapter;

import android.content.Context;

/**
 * The spinner_item list of PopwindowViewAdapter, with its arguments in the order its callers give.
 */
public class SpinnerAdapter extends PopwindowViewAdapter {

	public SpinnerAdapter(Context context, String[] date) {
		super(date, context);
	}
}
