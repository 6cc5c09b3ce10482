package com.belnotec.pay.connect.datamanager;

import com.belnotec.pay.bean.QuckPlayBankData;
import com.belnotec.pay.connect.OkHttpManage;
import com.belnotec.pay.connect.RequestBodyUtil;
import com.belnotec.pay.connect.SubscriptionManager;
import com.belnotec.pay.presenter.PresenterInterface;

public class QuckPayBankListManager extends BaseDataManage<QuckPlayBankData> {
    public QuckPayBankListManager(PresenterInterface<QuckPlayBankData> presenterInterface) {
        super(presenterInterface);
    }

    /**
     * Lists cards for one id from payBangbang/card_list. The id travels as a string body, and the
     * result is typed QuckPlayBankData.
     */
    public void getQuckBankList(String id){
        SubscriptionManager.getInstence().Subscribe(this, OkHttpManage.getInstence().
                getRequireInterface("api.php/payBangbang/card_list/").
                getQuckBankList(RequestBodyUtil.StringRequestBody(id)));
    }
}
