/*
 * Loads the bank-number list from the setting endpoint without sending fields, and passes the
 * BankNameData result or error message to the presenter through the forwarding callbacks of
 * BaseDataManage.
 */
package com.belnotec.pay.connect.datamanager;

import com.belnotec.pay.bean.BankNameData;
import com.belnotec.pay.connect.Api;
import com.belnotec.pay.connect.OkHttpManage;
import com.belnotec.pay.connect.SubscriptionManager;
import com.belnotec.pay.presenter.PresenterInterface;

/**
 * API:api.php/setting/bankNumList/
 */
public class BankNameListDataManager extends BaseDataManage<BankNameData> {
    public BankNameListDataManager(PresenterInterface<BankNameData> mPresenterInterface) {
        super(mPresenterInterface);
    }

    public void getBankNameListData(){
        SubscriptionManager.getInstence().Subscribe(this,OkHttpManage.getInstence().getRequireInterface(Api.BANK_NAME_LIST_URL).getBankNameListData());
    }
}
