/*
 * Asks for the result of a quick payment by order number, using the same URL constant and
 * checkPayResult call as CheckQRPayResultManager, and forwards the PayQueryResult to the
 * presenter.
 */
package com.belnotec.pay.connect.datamanager;

import com.belnotec.pay.bean.PayQueryResult;
import com.belnotec.pay.connect.Api;
import com.belnotec.pay.connect.OkHttpManage;
import com.belnotec.pay.connect.RequestBodyUtil;
import com.belnotec.pay.connect.SubscriptionManager;
import com.belnotec.pay.presenter.PresenterInterface;

/**
 *  API:api.php/payBangbang/query_statu/
 */
public class CheckQuckPayResultManager extends BaseDataManage<PayQueryResult> {
    public CheckQuckPayResultManager(PresenterInterface<PayQueryResult> mPresenterInterface) {
        super(mPresenterInterface);
    }

    /**
     * orderNum is the single field sent, and it is passed to RequestBodyUtil without any local
     * check.
     */
    public void checkQuckPayResultManager(String orderNum){
        SubscriptionManager.getInstence().Subscribe(this,
                OkHttpManage.getInstence().getRequireInterface(Api.TIAN_YIN_PAY_QUERY_URL).checkPayResult(RequestBodyUtil.StringRequestBody(orderNum)));
    }
}
