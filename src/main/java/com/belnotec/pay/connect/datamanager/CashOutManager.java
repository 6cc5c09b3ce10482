package com.belnotec.pay.connect.datamanager;

import com.belnotec.pay.connect.OkHttpManage;
import com.belnotec.pay.connect.RequestBodyUtil;
import com.belnotec.pay.connect.SubscriptionManager;
import com.belnotec.pay.presenter.PresenterInterface;

/**
 * The endpoint path is passed in by the caller.
 */
public class CashOutManager extends BaseDataManage {

    public CashOutManager(PresenterInterface mPresenterInterface) {
        super(mPresenterInterface);
    }

    /**
     * The request path comes from the caller, not from a constant. The four fields are ptid,
     * ctid, money and doRight, in that order.
     */
    public void cashOut(String url , String ptid , String ctid , String money , String doRight){
        SubscriptionManager.getInstence().Subscribe(this,OkHttpManage.getInstence().getRequireInterface(url).
                cashOut(RequestBodyUtil.StringRequestBody(ptid) ,RequestBodyUtil.StringRequestBody(ctid),
                        RequestBodyUtil.StringRequestBody(money),RequestBodyUtil.StringRequestBody(doRight)));
    }

    /**
     * Takes usid, ptid, ctid and money, and goes through tianYinCashOut on the interface. The
     * path is still supplied by the caller.
     */
    public void tianYanCashOut(String url , String usid , String ptid , String ctid , String money){
        SubscriptionManager.getInstence().Subscribe(this,OkHttpManage.getInstence().getRequireInterface(url).
                tianYinCashOut(RequestBodyUtil.StringRequestBody(usid) ,RequestBodyUtil.StringRequestBody(ptid),
                        RequestBodyUtil.StringRequestBody(ctid),RequestBodyUtil.StringRequestBody(money)));
    }
}
