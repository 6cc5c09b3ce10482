/*
 * Drives an on-screen amount keypad: each key either appends to or trims a text amount, which is
 * re-prefixed with "¥", held to at most two digits after the decimal point, and reported through
 * onShowAmount after each edit. The confirm key checks the amount and calls either onConfirm or
 * onMoneyError. The listener must be set, by the three-argument constructor or by
 * setConfirmListener, before the keys are used, because the key paths call it with no null check.
 * setVisibility slides the keypad in or out using the animations built in initView.
 */
package com.belnotec.pay.view.controller;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnotec.pay.R;

/**
 * 数字键盘
 */
public class NumberBoardViewController implements View.OnClickListener{
	private Context mContext;
	/**数字键盘*/
	private View mView;
	/**
	 * mun is only a scratch reference while keys are wired up; after initView it points at the
	 * confirm key.
	 */
	private TextView mun,point;
	private ImageView delete;
	/**输入金额长度*/
	private int money_length;
	/**输入金额数字串*/
	private String money_str="";

	/**确认回调监听*/
	private onConfirmListener mConfirmListener;
	/**进入动画*/
	private Animation mInAnimation;
	/**退出动画*/
	private Animation mOutAnimation;

	public NumberBoardViewController(Context context,View view){
		mContext=context;
		// The passed view must contain R.id.number_board, because every key lookup in initView
		// searches inside it.
		mView=view.findViewById(R.id.number_board);
		initView();
	}

	public NumberBoardViewController(Context context,View view,onConfirmListener onConfirmListener){
		this(context, view);
		mConfirmListener=onConfirmListener;
	}

	private void initView(){
		mun=(TextView) mView.findViewById(R.id.tx_one);
		mun.setOnClickListener(this);
		mun=(TextView) mView.findViewById(R.id.tx_two);
		mun.setOnClickListener(this);
		mun=(TextView) mView.findViewById(R.id.tx_three);
		mun.setOnClickListener(this);
		mun=(TextView) mView.findViewById(R.id.tx_four);
		mun.setOnClickListener(this);
		mun=(TextView) mView.findViewById(R.id.tx_five);
		mun.setOnClickListener(this);
		mun=(TextView) mView.findViewById(R.id.tx_six);
		mun.setOnClickListener(this);
		mun=(TextView) mView.findViewById(R.id.tx_seven);
		mun.setOnClickListener(this);
		mun=(TextView) mView.findViewById(R.id.tx_eight);
		mun.setOnClickListener(this);
		mun=(TextView) mView.findViewById(R.id.tx_nine);
		mun.setOnClickListener(this);
		mun=(TextView) mView.findViewById(R.id.tx_zero);
		mun.setOnClickListener(this);
		mun=(TextView) mView.findViewById(R.id.tx_double_zero);
		mun.setOnClickListener(this);
		mun=(TextView) mView.findViewById(R.id.tx_confirm);
		mun.setOnClickListener(this);
		point=(TextView) mView.findViewById(R.id.tx_point);
		point.setOnClickListener(this);
		delete=(ImageView) mView.findViewById(R.id.tx_delete);
		delete.setOnClickListener(this);
		// 小数点初始不可用
		point.setEnabled(false);
		// Both animations come from AnimationUtils with fromLeft set to true.
		mInAnimation=AnimationUtils.makeInAnimation(mContext, true);
		mOutAnimation=AnimationUtils.makeOutAnimation(mContext, true);
	}
	/**
	 * 方法说明：如果含小数点，小数点后最多两位
	 */
	private String checkPointEnable(String money_str){
		if(money_str.contains(".")){
			// The result is the number of digits after the last point, minus two. For "12.345",
			// the substring ".345" has length 4, so len is 1 and the string is cut to "12.34".
			int len=money_str.substring(money_str.lastIndexOf(".")).length()-3;
			if(len>0)
				money_str=money_str.substring(0, money_str.length()-len);
			// Once a point is present the point key is disabled, so only one point can be typed.
			// With no point, for example after deleting it, the key is enabled again.
			point.setEnabled(false);
		}else{
			point.setEnabled(true);
		}
		return money_str;
	}

	public void setPointEnable(boolean isEnable){
		point.setEnabled(isEnable);
	}

	/**
	 * 方法说明：删除键被点击
	 */
	private void deleNumString(){
		// The "¥" is stripped first so that the character removed is the last digit or point, not
		// the prefix.
		money_str=money_str.replaceAll("¥", "");
		// An empty amount does nothing and fires no callback. After the last digit is deleted the
		// amount becomes "¥", which strips to empty, so further deletes are ignored.
		if(!money_str.equals("")){
			money_str=money_str.substring(0, money_str.length()-1);
			// For example, "¥12.5" becomes "12.", which is shown as "¥12." with the point key
			// still disabled.
			money_str="¥"+checkPointEnable(money_str);
			mConfirmListener.onShowAmount(money_str);
		}
	}

	/**
	 * 方法说明：金额更新显示
	 */
	private void setMoneyString(String string){
		money_length=money_str.length();
		// The length includes the "¥", so "¥123456789" (10 characters) blocks more input. Tapping
		// "00" at 9 characters can still reach 11.
		if(money_length<10){//限制输入长度
			money_str=money_str.replaceAll("¥", "");
			money_str=money_str+string;
			// checkPointEnable also trims extra decimals: "1.2" plus "00" gives "1.200", which
			// becomes "¥1.20".
			money_str="¥"+checkPointEnable(money_str);
			mConfirmListener.onShowAmount(money_str);
		}

	}

	@Override
	public void onClick(View V) {

		switch (V.getId()) {
			case R.id.tx_one:
				System.out.println(money_str);
				setMoneyString("1");
				break;
			case R.id.tx_two:
				setMoneyString("2");
				break;
			case R.id.tx_three:
				setMoneyString("3");
				break;
			case R.id.tx_four:
				setMoneyString("4");
				break;
			case R.id.tx_five:
				setMoneyString("5");
				break;
			case R.id.tx_six:
				setMoneyString("6");
				break;
			case R.id.tx_seven:
				setMoneyString("7");
				break;
			case R.id.tx_eight:
				setMoneyString("8");
				break;
			case R.id.tx_nine:
				setMoneyString("9");
				break;
			case R.id.tx_zero:
				setMoneyString("0");
				break;
			case R.id.tx_double_zero:
				setMoneyString("00");
				break;
			case R.id.tx_delete:
				deleNumString();
				break;
			case R.id.tx_point:
				setMoneyString(".");
				break;
			case R.id.tx_confirm:
				String amount=money_str.replaceAll("¥", "");
				// Rejects an empty amount, a trailing point and any value that parses to zero or
				// less. For example, "¥0.00" parses to 0.0 and gives the error.
				if(amount.equals("")||amount.endsWith(".")||Float.valueOf(amount)<=0){
					mConfirmListener.onMoneyError("请输入正确的金额");
				}else {
					// The amount is passed on with its "¥" prefix.
					mConfirmListener.onConfirm(money_str);
				}
				break;

			default:
				break;
		}



	}

	/**
	 * Only VISIBLE and GONE have an effect. The isShown guard stops the animation from replaying
	 * when the keypad is already in the requested state.
	 */
	public void setVisibility(int visibility){
		if(visibility==View.VISIBLE){
			if(!mView.isShown()){
				mView.setVisibility(visibility);
				mView.startAnimation(mInAnimation);
			}
		}else if(visibility==View.GONE){
			if(mView.isShown()){
				mView.startAnimation(mOutAnimation);
				mView.setVisibility(visibility);
			}
		}
	}

	/**
	 * The value is stored as given, and the point key state is not updated here. The next edit
	 * strips any "¥" and adds it back.
	 */
	public void setAmount(String amount){
		money_str=amount;
	}

	public void setConfirmListener(onConfirmListener onConfirmListener){
		this.mConfirmListener=onConfirmListener;
	}
	public boolean isShown(){
		return mView.isShown();
	}
	public interface onConfirmListener{
		void onConfirm(String amount);
		void onMoneyError(String reason);
		void onShowAmount(String amount);
	}
}
