package com.belnotec.pay.connect.datamanager;

import com.belnotec.pay.bean.SmsResultBean;
import com.belnotec.pay.connect.Api;
import com.belnotec.pay.connect.OkHttpManage;
import com.belnotec.pay.connect.RequestBodyUtil;
import com.belnotec.pay.connect.SubscriptionManager;
import com.belnotec.pay.presenter.PresenterInterface;

public class UnionPayIdentifyingCodeManager extends BaseDataManage<SmsResultBean> {


    public UnionPayIdentifyingCodeManager(PresenterInterface<SmsResultBean> presenter) {
        super(presenter);
    }

    /**
     * Asks api_verifi for a code for this order and card. Both values are sent as string parts,
     * and the reply arrives as SmsResultBean.
     */
    public void getIdentifyingCode(String order_sn,String card_code){
        SubscriptionManager.getInstence().Subscribe(this, OkHttpManage.getInstence().getRequireInterface(Api.NEW_PAY_SMS_URL)
                .getUnionPayIdentifyingCode(RequestBodyUtil.StringRequestBody(order_sn) ,RequestBodyUtil.StringRequestBody(card_code)));
    }
}
