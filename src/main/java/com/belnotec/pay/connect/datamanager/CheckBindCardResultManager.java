/*
 * Queries the card_status endpoint for the result of a card binding, and passes the answer to the
 * presenter through the callbacks BaseDataManage shares with every manager here.
 */
package com.belnotec.pay.connect.datamanager;

import com.belnotec.pay.bean.QuckBindQueryResult;
import com.belnotec.pay.connect.Api;
import com.belnotec.pay.connect.OkHttpManage;
import com.belnotec.pay.connect.RequestBodyUtil;
import com.belnotec.pay.connect.SubscriptionManager;
import com.belnotec.pay.presenter.PresenterInterface;

/**
 * API:api.php/payBangbang/card_status/
 */
public class CheckBindCardResultManager extends BaseDataManage<QuckBindQueryResult> {
    /**
     * The presenter must accept QuckBindQueryResult, the type the reply is declared with.
     */
    public CheckBindCardResultManager(PresenterInterface<QuckBindQueryResult> mPresenterInterface) {
        super(mPresenterInterface);
    }
    /**
     * card_id is the only field sent to card_status. The reply is typed as QuckBindQueryResult.
     */
    public void checkQuckBindResult(String card_id){
        SubscriptionManager.getInstence().Subscribe(this,OkHttpManage.getInstence().getRequireInterface(Api.CHECK_CARD_STATUS).
                checkBindCardResult(RequestBodyUtil.StringRequestBody(card_id)));
    }
}
