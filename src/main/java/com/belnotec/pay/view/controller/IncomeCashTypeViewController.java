/*
 * Keeps a two-way choice of cash-out type between the T+0 and D+1 TextViews inside
 * income_cash_type_view. A click on either view goes through selectColor, which clears both
 * selections, selects the clicked view, stores its code in mCashType and reports the code to the
 * OnCashChangeListener. getCashType returns the current code.
 */
package com.belnotec.pay.view.controller;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belnotec.pay.R;

/**
 * 提现类型选择
 * 
 * 
 */
public class IncomeCashTypeViewController implements View.OnClickListener {
	private Context mContext;
	/**
	 * T+0 选择
	 */
	private TextView income_t0_tv;
	/**
	 * D+1 选择
	 */
	private TextView income_t1_tv;
	/**
	 * 提现类型
	 */
	private String mCashType = "2";
	private OnCashChangeListener onCashChangeListener;
	private View mView;

	public IncomeCashTypeViewController(Context mContext, View view,
			OnCashChangeListener onCashChangeListener) {
		this.mContext = mContext;
		this.mView = view.findViewById(R.id.income_cash_type_view);
		initView();
		// Runs before the listener is assigned, so the initial T+0 choice sets mCashType to "2"
		// without calling onChangeCashType.
		selectColor(R.id.income_t0_tv);
		this.onCashChangeListener = onCashChangeListener;

	}

	private void initView() {

		income_t1_tv = (TextView) mView.findViewById(R.id.income_t1_tv);
		income_t1_tv.setOnClickListener(this);
		income_t0_tv = (TextView) mView.findViewById(R.id.income_t0_tv);
		income_t0_tv.setOnClickListener(this);
	}

	
	public String getCashType() {
		return mCashType;
	}


	/**
	 * @param viewId
	 *            : R.id.income_t0_tv 或 R.id.income_t1_tv
	 */
	private void selectColor(int viewId) {
		// Both views are cleared first, so at most one stays selected.
		income_t0_tv.setSelected(false);
		income_t1_tv.setSelected(false);
		switch (viewId) {
		case R.id.income_t0_tv:

			income_t0_tv.setSelected(true);
			mCashType = "2";
			break;
		case R.id.income_t1_tv:
			income_t1_tv.setSelected(true);
			mCashType = "1";
			break;

		// Any other id leaves both views unselected and mCashType unchanged, yet the listener is
		// still notified.
		default:
			break;
		}
		if (onCashChangeListener != null)
			onCashChangeListener.onChangeCashType(mCashType);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.income_t0_tv:
			selectColor(R.id.income_t0_tv);
			break;
		case R.id.income_t1_tv:
			selectColor(R.id.income_t1_tv);
			break;

		default:
			break;
		}
	}

	public interface OnCashChangeListener {
		/**
		 * @param cashType
		 *            1:D+1 2:T+0
		 */
		void onChangeCashType(String cashType);
	}

}
