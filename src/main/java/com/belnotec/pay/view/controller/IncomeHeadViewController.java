/*
 * Shows the three withdrawable balances in the income header and lets the profit-share row start a
 * withdrawal. setData reads the totals from Account_Data, keeps them in fields and shows each one
 * with a "¥" prefix. A tap on income_splitting_ll then passes the stored profit-share amount to
 * the OnToCashListener, which comes either from the three-argument constructor or from
 * setToCashListener.
 */
package com.belnotec.pay.view.controller;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnotec.pay.R;
import com.belnotec.pay.appconfig.SPConfig;
import com.belnotec.pay.bean.Account_Data;
import com.belnotec.pay.bean.User_account_totalInfo;

/**
 *  收入/提现 界面顶部 可提现额度样式
 *
 */
public class IncomeHeadViewController implements View.OnClickListener{

	/**
	 * 分润可用额度
	 */
	private TextView income_splitting_amount_tv;
	/**
	 * 现金奖励可用额度
	 */
	private TextView income_cash_bonus_amount_tv;
	/**
	 * 其他奖励可用额度
	 */
	private TextView income_other_amount_tv;
	
	private Context mContext;
	private View mView;
	private SPConfig spConfig;
	private LinearLayout ll;
	
	/**
	 * These stay null until setData runs, so a tap on the row before then passes a null amount.
	 */
	private String split_usable,cash_bonus_usable,other_usable;
	
	/**
	 * 前往提现 回调
	 */
	private OnToCashListener mToCashListener;
	
	
    public IncomeHeadViewController(Context context,View view) {
		mContext=context;
		mView=view.findViewById(R.id.income_head_view);
		spConfig=SPConfig.getInstance(mContext);
		initView();
    }
    
    public IncomeHeadViewController(Context context,View view,OnToCashListener lisenter) {
    	this(context, view);
    	this.mToCashListener=lisenter;
    }
    
    public void setToCashListener(
			OnToCashListener mToCashListener) {
		this.mToCashListener = mToCashListener;
	}

    private void initView(){
    	ll=(LinearLayout)mView.findViewById(R.id.income_splitting_ll);
    	ll.setOnClickListener(this);
    	income_splitting_amount_tv=(TextView)mView.findViewById(R.id.income_splitting_amount_tv);
    	income_cash_bonus_amount_tv=(TextView)mView.findViewById(R.id.income_cash_bonus_amount_tv);
    	income_other_amount_tv=(TextView)mView.findViewById(R.id.income_other_amount_tv);
    }

   /**
    * 设置可提现额度
    * @param data
    */
	public void setData(Account_Data data) {
		User_account_totalInfo info=data.getTotal();
		split_usable=info.getSplit_usable();
		// The cash-bonus figure comes from getCommission_usable.
		cash_bonus_usable=info.getCommission_usable();
		other_usable=info.getOther_usable();
		// For example, a split_usable of "12.50" is shown as "¥12.50".
		income_splitting_amount_tv.setText("¥"+split_usable);
		income_cash_bonus_amount_tv.setText("¥"+cash_bonus_usable);
		income_other_amount_tv.setText("¥"+other_usable);
	}
	
	public interface OnToCashListener{
		/**
		 * 提现回调
		 * @param type			提现类型: 现金奖励或分润
		 * @param mAmount		提现金额
		 * @param account_type	账号类型: 结算账号 
		 */
		void onToCash(String type,String mAmount,String account_type);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.income_splitting_ll:
			// Type "-1" and account type "2" are passed as they stand. Only the profit-share
			// amount can be withdrawn from this header.
			mToCashListener.onToCash("-1",split_usable,"2");
			break;
		default:
			break;
		}
	}
	
}
