package com.belnotec.pay.connect.datamanager;

import com.belnotec.pay.bean.StatusInfo;
import com.belnotec.pay.connect.OkHttpManage;
import com.belnotec.pay.connect.RequestBodyUtil;
import com.belnotec.pay.connect.SubscriptionManager;
import com.belnotec.pay.presenter.PresenterInterface;

public class SubmitUnionPayDataManager extends BaseDataManage<StatusInfo> {


    public SubmitUnionPayDataManager(PresenterInterface<StatusInfo> presenter) {
        super(presenter);
    }

    /**
     * Sends the order number, the SMS code and its sms_id as three string parts. The result
     * reaches the presenter as StatusInfo.
     */
    public void SubmitUnionPayData(String order_sn,String sms_code,String sms_id){
        SubscriptionManager.getInstence().Subscribe(this, OkHttpManage.getInstence().getRequireInterface("api.php/payBangbang/api_pay/")
                .submitUnionPayData(RequestBodyUtil.StringRequestBody(order_sn) ,RequestBodyUtil.StringRequestBody(sms_code),RequestBodyUtil.StringRequestBody(sms_id)));
    }
}
