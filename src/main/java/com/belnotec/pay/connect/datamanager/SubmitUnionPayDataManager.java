package com.belnotec.pay.connect.datamanager;

import com.belnotec.pay.bean.StatusInfo;
import com.belnotec.pay.connect.Api;
import com.belnotec.pay.connect.OkHttpManage;
import com.belnotec.pay.connect.RequestBodyUtil;
import com.belnotec.pay.connect.SubscriptionManager;
import com.belnotec.pay.presenter.PresenterInterface;

public class SubmitUnionPayDataManager extends BaseDataManage<StatusInfo> {


    public SubmitUnionPayDataManager(PresenterInterface<StatusInfo> presenter) {
        super(presenter);
    }

    /**
     * Sends the order number, the card code and the SMS code as three string parts. The result
     * reaches the presenter as StatusInfo.
     */
    public void SubmitUnionPayData(String order_sn,String card_code,String code){
        SubscriptionManager.getInstence().Subscribe(this, OkHttpManage.getInstence().getRequireInterface(Api.UNION_PAY_URL)
                .submitUnionPayData(RequestBodyUtil.StringRequestBody(order_sn) ,RequestBodyUtil.StringRequestBody(card_code),RequestBodyUtil.StringRequestBody(code)));
    }
}
