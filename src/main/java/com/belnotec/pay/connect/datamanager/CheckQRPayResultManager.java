/*
 * Queries a payment's result by order number through the TIAN_YIN_PAY_QUERY_URL constant and
 * checkPayResult. CheckQuckPayResultManager makes this same request; only the class and method
 * names differ, and both are typed on PayQueryResult.
 */
package com.belnotec.pay.connect.datamanager;

import com.belnotec.pay.bean.PayQueryResult;
import com.belnotec.pay.connect.Api;
import com.belnotec.pay.connect.OkHttpManage;
import com.belnotec.pay.connect.RequestBodyUtil;
import com.belnotec.pay.connect.SubscriptionManager;
import com.belnotec.pay.presenter.PresenterInterface;

/**
 * API:api.php/payBangbang/query_statu/
 */
public class CheckQRPayResultManager extends BaseDataManage<PayQueryResult> {
    public CheckQRPayResultManager(PresenterInterface<PayQueryResult> mPresenterInterface) {
        super(mPresenterInterface);
    }
    public void checkQRPayResultManager(String orderNum){
        SubscriptionManager.getInstence().Subscribe(this,
                OkHttpManage.getInstence().getRequireInterface(Api.TIAN_YIN_PAY_QUERY_URL).checkPayResult(RequestBodyUtil.StringRequestBody(orderNum)));
    }
}
