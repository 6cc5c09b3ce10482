/*
 * Looks up the bank name for a card number by sending the number as the only field, then relays
 * the BankCardNameData answer or any error to the presenter through the base callbacks.
 */
package com.belnotec.pay.connect.datamanager;

import com.belnotec.pay.bean.BankCardNameData;
import com.belnotec.pay.connect.Api;
import com.belnotec.pay.connect.OkHttpManage;
import com.belnotec.pay.connect.RequestBodyUtil;
import com.belnotec.pay.connect.SubscriptionManager;
import com.belnotec.pay.presenter.PresenterInterface;

/**
 *API:api.php/setting/disCardName/
 */
public class CheckBankNameManager extends BaseDataManage<BankCardNameData> {
    public CheckBankNameManager(PresenterInterface<BankCardNameData> mPresenterInterface) {
        super(mPresenterInterface);
    }

    public void checkBankName(String bankNum){
        SubscriptionManager.getInstence().Subscribe(this,OkHttpManage.getInstence().getRequireInterface(Api.CHECK_BANK_NAME_URL).
                checkBankName(RequestBodyUtil.StringRequestBody(bankNum)));
    }
}
