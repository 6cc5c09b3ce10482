/*
 * Sends one order number as a string part to the UPDATE_ORDER_NO_URL service through
 * SubscriptionManager. The base class and the presenter are raw types here, so no reply type is
 * fixed.
 */
package com.belnotec.pay.connect.datamanager;

import com.belnotec.pay.connect.Api;
import com.belnotec.pay.connect.OkHttpManage;
import com.belnotec.pay.connect.RequestBodyUtil;
import com.belnotec.pay.connect.SubscriptionManager;
import com.belnotec.pay.presenter.PresenterInterface;

public class UpdateOrderManager extends BaseDataManage{

    public UpdateOrderManager(PresenterInterface presenter) {
        super(presenter);
    }

    public void updateOrder(String order_sn){
        SubscriptionManager.getInstence().Subscribe(this, OkHttpManage.getInstence().getRequireInterface(Api.UPDATE_ORDER_NO_URL)
                .updateOrder(RequestBodyUtil.StringRequestBody(order_sn)));
    }

}
