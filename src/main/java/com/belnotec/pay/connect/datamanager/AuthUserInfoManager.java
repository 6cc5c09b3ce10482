/*
 * Submits a user's name, ID card, card number and bank type for verification. The manager is typed
 * on Void, so any data callback carries no reply bean; the outcome is read from the error message
 * or success flag.
 */
package com.belnotec.pay.connect.datamanager;

import com.belnotec.pay.connect.Api;
import com.belnotec.pay.connect.OkHttpManage;
import com.belnotec.pay.connect.RequestBodyUtil;
import com.belnotec.pay.connect.SubscriptionManager;
import com.belnotec.pay.presenter.PresenterInterface;

/**
 * 信息认证的提交
 * API:api.php/payTianyin/query_card/
 */
public class AuthUserInfoManager extends BaseDataManage<Void> {
    public AuthUserInfoManager(PresenterInterface<Void> mPresenterInterface) {
        super(mPresenterInterface);
    }
    /**
     * All four values are String and are sent in the order name, id_card, card_num, bank_type.
     * Swapped arguments at the call site would compile and misplace the fields.
     */
    public void authUserInfo(String name , String id_card , String card_num , String bank_type){
        SubscriptionManager.getInstence().Subscribe(this, OkHttpManage.getInstence()
                .getRequireInterface(Api.QUCK_AUTH_USER_INFO_URL)
                .authUserInfo(RequestBodyUtil.StringRequestBody(name),RequestBodyUtil.StringRequestBody(id_card),
                        RequestBodyUtil.StringRequestBody(card_num),RequestBodyUtil.StringRequestBody(bank_type)));
    }
}
