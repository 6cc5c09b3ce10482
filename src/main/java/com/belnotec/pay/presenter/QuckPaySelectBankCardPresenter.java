/*
 * Builds the bank-card picker for quick pay and sends the chosen card down one of two payment
 * paths. getData copies the loaded cards into mDatas, adds a new-card entry at the end and builds
 * a BankCardSelectViewController over that list, with this presenter as its confirm listener.
 * isSuccess closes the loading dialog and, on failure, builds the picker again.
 * onConfirmSelectCcard reads the launching intent's "type" extra. For "1" it fetches an H5 payment
 * URL and opens the web pay screen; for "2" it opens UnionPayActivity directly.
 */
package com.belnotec.pay.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belnotec.pay.activity.QuckPaySelectBankCardActivity;
import com.belnotec.pay.activity.TianYinWebPayActitvity;
import com.belnotec.pay.activity.UnionPayActivity;
import com.belnotec.pay.bean.QuckPlayBankData;
import com.belnotec.pay.bean.Quck_Pay_Bank_Card_Info;
import com.belnotec.pay.bean.QuickPayH5Info;
import com.belnotec.pay.connect.datamanager.H5PayDataManager;
import com.belnotec.pay.util.ActivityUtil;
import com.belnotec.pay.util.DialogUtil;
import com.belnotec.pay.view.controller.BankCardSelectViewController;

import java.util.ArrayList;

public class QuckPaySelectBankCardPresenter implements PresenterInterface<QuckPlayBankData>,BankCardSelectViewController.OnConfirmSelectCardLisenter{
    /**
     * Card id of the new-card entry added by initViewController; isSuccess uses it to find and
     * drop that entry before the picker is built again.
     */
    public static final String EMPTY_CARD_NO = "";
    private QuckPaySelectBankCardActivity mContent;
    private View rooView;
    private Intent mIntent;
    /**
     * Shared by the presenter and the view controller, which gets this same list rather than a
     * copy made here.
     */
    private ArrayList<Quck_Pay_Bank_Card_Info> mDatas = new ArrayList<Quck_Pay_Bank_Card_Info>();
    private BankCardSelectViewController bankCardSelectViewController;
    private DialogUtil dialogUtil;

    public QuckPaySelectBankCardPresenter(QuckPaySelectBankCardActivity content, View view, Intent intent) {
        mContent = content;
        rooView = view;
        mIntent = intent;
        dialogUtil = new DialogUtil(content);
    }

    @Override
    public void getData(QuckPlayBankData datas) {
        // Clearing first keeps repeated getData calls from piling up cards; with a null result or
        // list, the picker shows only the new-card entry.
        mDatas.clear();
        if (datas != null && datas.getList() != null) {
            mDatas.addAll(datas.getList());
        }
        initViewController();
    }



    private void initViewController() {
        // The new-card entry always goes last, which is where isSuccess looks for it.
        Quck_Pay_Bank_Card_Info card = new Quck_Pay_Bank_Card_Info();
        card.setBank_name("使用新卡支付");
        card.setCard_name("快捷支付,安全绑卡");
        card.setCard_id(EMPTY_CARD_NO);
        mDatas.add(card);
        // A fresh controller is built on each call, so each rebuild replaces the previous one held
        // in this field.
        bankCardSelectViewController = new BankCardSelectViewController(mContent, rooView, mIntent, mDatas);
        bankCardSelectViewController.setOnConfirmSelectCardLisenter(this);
    }

    @Override
    public void showError(String msg) {
        ActivityUtil.ShowToast(mContent,msg);
    }

    @Override
    public void isSuccess(boolean isSuccess) {
        dialogUtil.dismiss();
        if(!isSuccess){
            // A failed load still builds the selector from whatever mDatas holds, less the
            // new-card entry that initViewController adds again.
            if (!mDatas.isEmpty() && EMPTY_CARD_NO.equals(mDatas.get(mDatas.size() - 1).getCard_id()))
                mDatas.remove(mDatas.size() - 1);
            initViewController();
        }
    }

    @Override
    public void onConfirmSelectCcard(Quck_Pay_Bank_Card_Info selectedCard) {
        // The type comes from the activity's launching intent; a missing or unknown value only
        // shows a toast.
        String paytype = mIntent.getStringExtra("type");
        if("1".equals(paytype)){//h5支付
            h5Pay(selectedCard);
        }else if("2".equals(paytype)){//接口支付
            apiPay(selectedCard);
        }else{
            ActivityUtil.ShowToast(mContent,"暂不支付支付类型");
        }

    }

    /**
     * api接口直接支付
     * @param selectedCard
     */
    private void apiPay(Quck_Pay_Bank_Card_Info selectedCard) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data",selectedCard);
        // The order number and amount are passed through from the launching intent unchanged.
        bundle.putString("sn",mIntent.getStringExtra("sn"));
        bundle.putString("money",mIntent.getStringExtra("money"));
        ActivityUtil.StartIntentPost(mContent,UnionPayActivity.class,bundle);
    }

    /***
     * h5支付
     * @param selectedCard
     */
    private void h5Pay(Quck_Pay_Bank_Card_Info selectedCard) {
         DialogUtil waitingdialog = new DialogUtil(mContent);
        // Handles the H5 request: on data, opens the web pay activity; on error, shows the message
        // and asks the activity to refresh the order; when finished, closes the local waiting
        // dialog.
        H5PayDataManager tianyinmanager = new H5PayDataManager(new PresenterInterface<QuickPayH5Info>() {
            @Override
            public void getData(QuickPayH5Info datas) {
                Bundle bundle = new Bundle();
                bundle.putString("url",datas.url);
                bundle.putString("title","快捷支付");
                // putAll runs after url and title are set, so a launching extra with either key
                // replaces them.
                bundle.putAll(mIntent.getExtras());
                ActivityUtil.StartIntentPost(mContent,TianYinWebPayActitvity.class,bundle);
            }

            @Override
            public void showError(String msg) {
                ActivityUtil.ShowToast(mContent,msg);
                mContent.updateOrder();
            }

            @Override
            public void isSuccess(boolean isSuccess) {
                waitingdialog.dismiss();
            }
        });
        // Sends the order number with the card code rather than the card id used to mark the
        // new-card entry.
        tianyinmanager.SubmitTianYanPayData(mIntent.getStringExtra("sn"),selectedCard.getCard_code());
    }


}
