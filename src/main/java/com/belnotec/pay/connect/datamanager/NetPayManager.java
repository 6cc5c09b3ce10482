package com.belnotec.pay.connect.datamanager;

import com.belnotec.pay.bean.NetPayResult;
import com.belnotec.pay.connect.OkHttpManage;
import com.belnotec.pay.connect.RequestBodyUtil;
import com.belnotec.pay.connect.SubscriptionManager;
import com.belnotec.pay.presenter.PresenterInterface;

public class NetPayManager extends BaseDataManage<NetPayResult> {
    public NetPayManager(PresenterInterface<NetPayResult> presenterInterface) {
        super(presenterInterface);
    }

    /**
     * Requests a net-pay URL for an amount and a type. Money is sent as text, so the caller
     * controls its formatting, and money precedes type.
     */
    public void getNetPayURL(String money,String type){
        SubscriptionManager.getInstence().Subscribe(this, OkHttpManage.getInstence().
                getRequireInterface("api.php/netpay/request_url/")
                .getNetPayURL(
                        RequestBodyUtil.StringRequestBody(money),
                        RequestBodyUtil.StringRequestBody(type)
                )
        );
    }

}
