/*
 * Fills a wallet panel with account totals and links its two buttons to other screens. The
 * constructor finds the panel under R.id.wallet, binds the text views, buttons and pie chart, then
 * starts a fetch through AccountDataManager. The callback's getData hands the result to
 * setAccountData, which formats four amounts and redraws the chart. Callers can run getAccountData
 * again with a refreshListener to learn when a later fetch reports completion.
 */
package com.belnotec.pay.view.controller;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belnotec.pay.R;
import com.belnotec.pay.activity.BillFragmentActivity;
import com.belnotec.pay.activity.IncomeActivity;
import com.belnotec.pay.bean.Account_Data;
import com.belnotec.pay.bean.User_account_totalInfo;
import com.belnotec.pay.connect.datamanager.AccountDataManager;
import com.belnotec.pay.presenter.PresenterInterface;
import com.belnotec.pay.util.ActivityUtil;
import com.belnotec.pay.util.ScreenUtils;
import com.belnotec.pay.view.PieChart;

public class WalletViewController implements View.OnClickListener {
	// 我的余额
	private TextView my_balance_tv;
	// 可用额度
	private TextView my_amount_tv;
	// 分账额
	private TextView my_split_tv;
	// 提现额
	private TextView my_cash_tv;
	// 提现
	private Button wallet_withdrawal_bt;
	// 账单
	private Button wallet_bill_bt;
	// 饼状图
	private PieChart wallet_pie_chart;
	// 上下文
	private Context mContext;
	// 父布局
	private View mView;
	
	/**
	 * initView must run before the first fetch, because setAccountData writes into the views that
	 * initView binds; this first fetch passes no listener.
	 */
	public WalletViewController(Context context,View view) {
		super();
		mContext = context;
		// Every later lookup searches only inside this panel, so the view passed in must contain
		// R.id.wallet, or the findViewById calls in initView throw on a null mView.
		mView = view.findViewById(R.id.wallet);
		initView();
		getAccountData(null);
	}



	private void initView() {
		my_amount_tv = (TextView) mView.findViewById(R.id.my_amount_tv);
		my_balance_tv = (TextView) mView.findViewById(R.id.my_balance_tv);
		my_split_tv=(TextView) mView.findViewById(R.id.my_split_tv);
		my_cash_tv=(TextView) mView.findViewById(R.id.my_cash_tv);
		wallet_withdrawal_bt = (Button) mView.findViewById(R.id.wallet_withdrawal_bt);
		wallet_withdrawal_bt.setOnClickListener(this);
		wallet_bill_bt  = (Button) mView.findViewById(R.id.wallet_bill_bt);
		wallet_bill_bt.setOnClickListener(this);
		wallet_pie_chart = (PieChart) mView.findViewById(R.id.wallet_pie_chart);
		wallet_pie_chart.setRadius(ScreenUtils.dip2px(mContext, 50));
	}

	/**
	 * The listener may be null, and it is called only from isSuccess, whatever boolean that
	 * reports. Errors go to a toast and data goes to setAccountData.
	 */
	public void getAccountData(final refreshListener listener){
		new AccountDataManager(new  PresenterInterface<Account_Data>() {
			
			@Override
			public void isSuccess(boolean isSuccess) {
				if(listener != null){
					listener.onRefreshed();
				}
			}
			
			@Override
			public void showError(String error) {
				ActivityUtil.ShowToast(mContext, error);
			}
			
			@Override
			public void getData(Account_Data data) {
				setAccountData(data);
			}
		}).getAccountData();
	}
	
	/**
	 * Each amount string is parsed as a float and shown with two decimals, so "12.5" becomes
	 * "12.50"; a null or non-numeric string throws out of this method before the chart is touched.
	 */
	private void setAccountData(Account_Data data) {
		User_account_totalInfo info = data.getTotal();
		float balance = Float.valueOf(info.getTotal()).floatValue();
		my_balance_tv.setText(String.format("%.2f", balance));
		float usuble = Float.valueOf(info.getUsable()).floatValue();
		my_amount_tv.setText(String.format("%.2f", usuble));
		float split_total = Float.parseFloat(info.getSplit_total());
		// The chart's second slice is the sum of the ftf and shop totals, so 30 and 20 give 50,
		// while pt_total is only displayed in my_cash_tv.
		float my_total = Float.parseFloat(info.getFtf_total()) + Float.parseFloat(info.getShop_total());
		float pt_total = Float.valueOf(info.getPt_total()).floatValue();
		my_split_tv.setText(String.format("%.2f",split_total));
		my_cash_tv.setText(String.format("%.2f", pt_total));
		// When both slices are zero the chart has nothing to divide, so a single full slice of 100
		// is drawn in one color; split 40 and my 60 instead give two slices in two colors.
		if(split_total==0 && my_total==0){
			wallet_pie_chart.setItem(new float[]{100});
			wallet_pie_chart.setColors(new String[]{"#F9B81C"});
			wallet_pie_chart.notifyDraw();    
		}else{
			wallet_pie_chart.setItem(new float[]{split_total,my_total});
			wallet_pie_chart.setColors(new String[]{"#7229FF","#FF6766"});  
			wallet_pie_chart.notifyDraw();    
		}
	}
	
	@Override
	public void onClick(View v) {
		// Only the two bound buttons are handled, and any other view id is ignored.
		switch (v.getId()) {
		case R.id.wallet_withdrawal_bt:
			ActivityUtil.StartIntent(mContext, IncomeActivity.class);
			break;
		case R.id.wallet_bill_bt:
			ActivityUtil.StartIntent(mContext, BillFragmentActivity.class);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Lets a caller of getAccountData learn when a fetch has reported completion.
	 */
	public interface refreshListener{
		public void onRefreshed();
	}
}
