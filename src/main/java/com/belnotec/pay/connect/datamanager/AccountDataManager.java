/*
 * Fetches the user's account data with a request that has no fields, and hands the Account_Data
 * reply or any error back to the presenter given to the constructor, through the callbacks
 * inherited from BaseDataManage.
 */
package com.belnotec.pay.connect.datamanager;

import com.belnotec.pay.bean.Account_Data;
import com.belnotec.pay.connect.Api;
import com.belnotec.pay.connect.OkHttpManage;
import com.belnotec.pay.connect.SubscriptionManager;
import com.belnotec.pay.presenter.PresenterInterface;

/**
 * API:api.php/user/account/
 */
public class AccountDataManager extends BaseDataManage<Account_Data> {
    public AccountDataManager(PresenterInterface<Account_Data> mPresenterInterface) {
        super(mPresenterInterface);
    }

    public void getAccountData(){
        SubscriptionManager.getInstence().Subscribe(this,OkHttpManage.getInstence().getRequireInterface(Api.ACCOUNT_URL).getAccountData());
    }
}
