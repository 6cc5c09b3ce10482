package com.belnotec.pay.connect.datamanager;

import com.belnotec.pay.bean.SmsResultBean;
import com.belnotec.pay.connect.OkHttpManage;
import com.belnotec.pay.connect.RequestBodyUtil;
import com.belnotec.pay.connect.SubscriptionManager;
import com.belnotec.pay.presenter.PresenterInterface;

public class UnionPayIdentifyingCodeManager extends BaseDataManage<SmsResultBean> {


    public UnionPayIdentifyingCodeManager(PresenterInterface<SmsResultBean> presenter) {
        super(presenter);
    }

    /**
     * Asks api_verifi for a code for this phone and order. Both values are sent as string parts,
     * and the reply arrives as SmsResultBean.
     */
    public void getIdentifyingCode(String phone,String order_sn){
        SubscriptionManager.getInstence().Subscribe(this, OkHttpManage.getInstence().getRequireInterface("api.php/payBangbang/api_verifi/")
                .getUnionPayIdentifyingCode(RequestBodyUtil.StringRequestBody(phone) ,RequestBodyUtil.StringRequestBody(order_sn)));
    }
}
