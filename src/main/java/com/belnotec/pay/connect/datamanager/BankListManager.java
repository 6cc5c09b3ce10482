/*
 * Loads the bank list with a request that has no fields, and forwards the BankData reply or any
 * error to the presenter supplied at construction, through the callbacks BaseDataManage
 * implements.
 */
package com.belnotec.pay.connect.datamanager;

import com.belnotec.pay.bean.BankData;
import com.belnotec.pay.connect.Api;
import com.belnotec.pay.connect.OkHttpManage;
import com.belnotec.pay.connect.SubscriptionManager;
import com.belnotec.pay.presenter.PresenterInterface;

/**
 * API:api.php/setting/bankList/
 */
public class BankListManager extends BaseDataManage<BankData> {
    public BankListManager(PresenterInterface<BankData> mPresenterInterface) {
        super(mPresenterInterface);
    }

    public void getBankList(){
        SubscriptionManager.getInstence().Subscribe(this,OkHttpManage.getInstence().getRequireInterface(Api.BANK_LIST_URL).getBankList());
    }
}
