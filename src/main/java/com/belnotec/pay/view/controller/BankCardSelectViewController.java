/*
 * Drives the bank-card picking screen of a payment. It fills the order number and amount from the
 * launching Intent, lists the given cards in a QuckPlayBindBankListAdapter with the first card
 * preselected, and handles the confirm button and the adapter's per-card callbacks. Confirming a
 * card that has a non-empty card id and a bind flag other than "0" hands it to the
 * OnConfirmSelectCardLisenter. Any other selection, and the adapter's add-card item, start
 * QuckPlayAddNewCardActivity for result. Removing a card first asks for confirmation, then calls
 * BindedCardRemoveManager, and the item leaves the adapter only after a successful reply.
 */
package com.belnotec.pay.view.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belnotec.pay.R;
import com.belnotec.pay.activity.QuckPlayAddNewCardActivity;
import com.belnotec.pay.adapter.QuckPlayBindBankListAdapter;
import com.belnotec.pay.application.CurrentApplication;
import com.belnotec.pay.bean.Quck_Pay_Bank_Card_Info;
import com.belnotec.pay.connect.datamanager.BindedCardRemoveManager;
import com.belnotec.pay.presenter.PresenterInterface;
import com.belnotec.pay.util.ActivityUtil;
import com.belnotec.pay.util.DialogUtil;

import java.util.ArrayList;

public class BankCardSelectViewController implements View.OnClickListener,
		QuckPlayBindBankListAdapter.OnCardItemControlListener {
	/**
	 * Request code for both launches of QuckPlayAddNewCardActivity, so the hosting Activity
	 * receives that screen's result in onActivityResult under this value.
	 */
	public final static  int REQUEST_CODE_ADD_NEW_CARD=1;
	private Context mContext;
	private View mView;
	private ListView mBankCard_lv;
	private ArrayList<Quck_Pay_Bank_Card_Info> mDatas;
	/**
	 * 查看详情intent
	 */
	private Intent mIntent;
	private QuckPlayBindBankListAdapter bankListAdapter = null;
	/**
	 * Optional; when it is null, confirming a bound card does nothing.
	 */
	private OnConfirmSelectCardLisenter onConfirmSelectCardLisenter;

	public void setOnConfirmSelectCardLisenter(
			OnConfirmSelectCardLisenter onConfirmSelectCardLisenter) {
		this.onConfirmSelectCardLisenter = onConfirmSelectCardLisenter;
	}

	@Override
	public void onClick(View v) {

		// Read at click time, so confirm acts on whatever row the adapter last marked as selected,
		// which is row 0 right after construction.
		Quck_Pay_Bank_Card_Info card_Info = bankListAdapter
				.getCurrentSelectItem();
		if (card_Info != null && !card_Info.getCard_id().equals("")
				&& !"0".equals(card_Info.getBind_flag())) {
			if (onConfirmSelectCardLisenter != null)
				onConfirmSelectCardLisenter.onConfirmSelectCcard(card_Info);
		} else {
			// 未绑定的卡先跳转到添加新卡页面
			Bundle bundle = mIntent.getExtras();
			// The launching Intent's extras, such as sn and money, travel on to the add-card
			// screen together with the chosen card under "bank_card_data".
			bundle.putSerializable("bank_card_data",card_Info);
			ActivityUtil.StartIntentForResult((Activity) v.getContext(),
					QuckPlayAddNewCardActivity.class, bundle,REQUEST_CODE_ADD_NEW_CARD);
		}

	}

	public interface OnConfirmSelectCardLisenter {
		void onConfirmSelectCcard(Quck_Pay_Bank_Card_Info card);
	}

	@Override
	public void onRemoveCardItemClicked(
			final Quck_Pay_Bank_Card_Info card_info, View v) {
		// Removal only starts from confirm(); cancel leaves the list untouched.
		DialogUtil mDialogUtil = new DialogUtil(v.getContext(), "确认解绑",
				2,
				new DialogUtil.OnCancleAndConfirmListener() {

					@Override
					public void confirm() {
						doRemoveItem(card_info);
					}

					@Override
					public void cancel() {
					}
				});
		mDialogUtil.setContent("您确定解绑该银行卡吗？");
		mDialogUtil.setCancel_Text_Color(v.getResources().getColor(R.color.gold));

	}

	/**
	 * 调用接口移除绑卡信息 去除绑卡item
	 * 
	 * @param item
	 * 
	 */
	private void doRemoveItem(final Quck_Pay_Bank_Card_Info item) {

		// Made non-cancelable, and isSuccess dismisses it on either outcome of the request.
		final DialogUtil dialogUtil = new DialogUtil(mContext);
		dialogUtil.setCancelable(false);
		PresenterInterface<Void> mPresenterInterface = new PresenterInterface<Void>() {

			@Override
			public void showError(String error_msg) {
				ActivityUtil.ShowToast(CurrentApplication.sApplication,
						error_msg);

			}

			@Override
			public void isSuccess(boolean success) {
				if (dialogUtil != null) {
					dialogUtil.dismiss();
				}
				if (success) {
					// The row is dropped only on success, so a failed call leaves the list
					// unchanged and its message goes to a toast through showError.
					bankListAdapter.removeItem(item);
				}
			}

			@Override
			public void getData(Void t) {
			}
		};

		BindedCardRemoveManager Removemanager = new BindedCardRemoveManager(
				mPresenterInterface);
		// The server request is keyed by card code, while the confirm check in onClick looks at
		// card id.
		Removemanager.removeBindedCard(item.getCard_code());
	}

	@Override
	public void onAddNewCardItmeClicked(View v) {
		ActivityUtil.StartIntentForResult((Activity) v.getContext(),QuckPlayAddNewCardActivity.class,
				mIntent.getExtras(),REQUEST_CODE_ADD_NEW_CARD);
						

	}

	public BankCardSelectViewController(Context context, View view,
			Intent mIntent,ArrayList<Quck_Pay_Bank_Card_Info> mDatas) {
		mContext = context;
		this.mView = view;
		this.mDatas=mDatas;
		this.mIntent = mIntent;
		// initView reads mDatas and the Intent, so the fields are assigned before it runs.
		initView(mIntent);
	}

	@SuppressWarnings("unchecked")
	private <T> T findViewById(int id) {
		return (T) mView.findViewById(id);
	}

	/**
	 * @param mIntent
	 */
	private void initView(Intent mIntent) {

		((TextView) findViewById(R.id.unionpay_order_no_tv)).setText(mIntent
				.getStringExtra("sn"));
		((TextView) findViewById(R.id.unionpay_order_amount_tv))
				.setText(mIntent.getStringExtra("money"));

		mBankCard_lv = (ListView) findViewById(R.id.mBankList_lv);

		((View) findViewById(R.id.bank_select_confirm_tv)).setOnClickListener(this);
		
		bankListAdapter = new QuckPlayBindBankListAdapter();
		mBankCard_lv.setAdapter(bankListAdapter);
		bankListAdapter.replaceAll(mDatas);
		// Preselects the first card, so pressing confirm right away acts on row 0.
		bankListAdapter.setSelectItem(0);
		bankListAdapter.setOnCardItemControlListener(this);
	}

}
