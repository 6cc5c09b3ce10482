package com.belnotec.pay.connect.datamanager;

import com.belnotec.pay.bean.NetPayResult;
import com.belnotec.pay.connect.Api;
import com.belnotec.pay.connect.OkHttpManage;
import com.belnotec.pay.connect.RequestBodyUtil;
import com.belnotec.pay.connect.SubscriptionManager;
import com.belnotec.pay.presenter.PresenterInterface;

public class NetPayManager extends BaseDataManage<NetPayResult> {
    public NetPayManager(PresenterInterface<NetPayResult> presenterInterface) {
        super(presenterInterface);
    }

    /**
     * Requests a net-pay URL for an order and a bank segment. Both are sent as text, and order_sn
     * precedes bankSegment.
     */
    public void getNetPayURL(String order_sn,String bankSegment){
        SubscriptionManager.getInstence().Subscribe(this, OkHttpManage.getInstence().
                getRequireInterface(Api.NETPAY_URL)
                .getNetPayURL(
                        RequestBodyUtil.StringRequestBody(order_sn),
                        RequestBodyUtil.StringRequestBody(bankSegment)
                )
        );
    }

}
