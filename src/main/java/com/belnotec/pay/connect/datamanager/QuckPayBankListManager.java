package com.belnotec.pay.connect.datamanager;

import com.belnotec.pay.bean.QuckPlayBankData;
import com.belnotec.pay.connect.Api;
import com.belnotec.pay.connect.OkHttpManage;
import com.belnotec.pay.connect.RequestBodyUtil;
import com.belnotec.pay.connect.SubscriptionManager;
import com.belnotec.pay.presenter.PresenterInterface;

public class QuckPayBankListManager extends BaseDataManage<QuckPlayBankData> {
    public QuckPayBankListManager(PresenterInterface<QuckPlayBankData> presenterInterface) {
        super(presenterInterface);
    }

    /**
     * Lists cards for one ptid from payBangbang/card_list. The ptid travels as a string body, and the
     * result is typed QuckPlayBankData.
     */
    public void getQuckBankList(String ptid){
        SubscriptionManager.getInstence().Subscribe(this, OkHttpManage.getInstence().
                getRequireInterface(Api.QUCK_BANK_LIST_URL).
                getQuckBankList(RequestBodyUtil.StringRequestBody(ptid)));
    }
}
