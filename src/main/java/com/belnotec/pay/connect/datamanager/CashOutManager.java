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
     * The request path comes from the caller, not from a constant. The four fields are amount,
     * bankCard, type and freeAmount, in that order.
     */
    public void cashOut(String url , String amount , String bankCard , String type , String freeAmount){
        SubscriptionManager.getInstence().Subscribe(this,OkHttpManage.getInstence().getRequireInterface(url).
                cashOut(RequestBodyUtil.StringRequestBody(amount) ,RequestBodyUtil.StringRequestBody(bankCard),
                        RequestBodyUtil.StringRequestBody(type),RequestBodyUtil.StringRequestBody(freeAmount)));
    }

    /**
     * Takes the same four fields as cashOut but goes through tianYinCashOut on the interface. The
     * path is still supplied by the caller.
     */
    public void tianYanCashOut(String url , String amount , String bankCard , String type , String freeAmount){
        SubscriptionManager.getInstence().Subscribe(this,OkHttpManage.getInstence().getRequireInterface(url).
                tianYinCashOut(RequestBodyUtil.StringRequestBody(amount) ,RequestBodyUtil.StringRequestBody(bankCard),
                        RequestBodyUtil.StringRequestBody(type),RequestBodyUtil.StringRequestBody(freeAmount)));
    }
}
