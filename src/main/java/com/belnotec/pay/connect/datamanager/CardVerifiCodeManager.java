package com.belnotec.pay.connect.datamanager;

import com.belnotec.pay.connect.Api;
import com.belnotec.pay.connect.OkHttpManage;
import com.belnotec.pay.connect.RequestBodyUtil;
import com.belnotec.pay.connect.SubscriptionManager;
import com.belnotec.pay.presenter.PresenterInterface;

/**
 * API: api.php/payBangbang/card_verifi/
 */
public class CardVerifiCodeManager extends BaseDataManage {


    public CardVerifiCodeManager(PresenterInterface mPresenterInterface) {
        super(mPresenterInterface);
    }
    /**
     * Goes to getCardVirifiCode with the fields in the order ptid, card_id, cvn,
     * validity, phone. The raw base type leaves the reply untyped.
     */
    public void getIdentifyingCode(String ptid , String card_id , String cvn , String validity , String phone){
        SubscriptionManager.getInstence().Subscribe(this, OkHttpManage.getInstence().getRequireInterface(Api.CARD_VERIFI).getCardVirifiCode(RequestBodyUtil.StringRequestBody(ptid),RequestBodyUtil.StringRequestBody(card_id),RequestBodyUtil.StringRequestBody(cvn),
                RequestBodyUtil.StringRequestBody(validity),RequestBodyUtil.StringRequestBody(phone)));
    }
}
