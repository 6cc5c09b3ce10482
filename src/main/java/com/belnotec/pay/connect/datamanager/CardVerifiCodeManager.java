package com.belnotec.pay.connect.datamanager;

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
     * Goes to getCardVirifiCode with the fields in the order id_card, name, telephone_number,
     * cardNum, bank_name. The raw base type leaves the reply untyped.
     */
    public void getIdentifyingCode(String id_card , String name , String telephone_number , String cardNum , String bank_name){
        SubscriptionManager.getInstence().Subscribe(this, OkHttpManage.getInstence().getRequireInterface("api.php/payBangbang/card_verifi/").getCardVirifiCode(RequestBodyUtil.StringRequestBody(id_card),RequestBodyUtil.StringRequestBody(name),RequestBodyUtil.StringRequestBody(telephone_number),
                RequestBodyUtil.StringRequestBody(cardNum),RequestBodyUtil.StringRequestBody(bank_name)));
    }
}
