/*
 * Submits the user's name, ID card number, bank, bank branch name, account number and address,
 * down to province, city and area, in one request. The LoginData reply goes to the presenter.
 */
package com.belnotec.pay.connect.datamanager;

import com.belnotec.pay.bean.LoginData;
import com.belnotec.pay.connect.Api;
import com.belnotec.pay.connect.OkHttpManage;
import com.belnotec.pay.connect.RequestBodyUtil;
import com.belnotec.pay.connect.SubscriptionManager;
import com.belnotec.pay.presenter.PresenterInterface;

/**
 * user/user_base/
 */
public class CommitIdentifyDataManager extends BaseDataManage<LoginData> {
    /**
     * The presenter given here must accept LoginData. BaseDataManage forwards the reply, error
     * text and success flag to it unchanged.
     */
    public CommitIdentifyDataManager(PresenterInterface<LoginData> mPresenterInterface) {
        super(mPresenterInterface);
    }

    /**
     * Nine positional form fields are sent to api.php/user/user_base/, all as plain strings, and
     * the reply is typed as LoginData.
     */
    public void commitIdentifyData(String name , String card_no , String bank , String bank_name , String bank_no
    , String bank_address,String province , String city , String area){
        // All nine arguments are String in a fixed order, so the call site must match this order
        // exactly. Nothing here validates or trims them.
        SubscriptionManager.getInstence().Subscribe(this,OkHttpManage.getInstence().getRequireInterface(Api.COMMIT_IDENTIFY_DATA_URL).
                commitIdentifyData(RequestBodyUtil.StringRequestBody(name),RequestBodyUtil.StringRequestBody(card_no),
                        RequestBodyUtil.StringRequestBody(bank),RequestBodyUtil.StringRequestBody(bank_name),
                        RequestBodyUtil.StringRequestBody(bank_no),RequestBodyUtil.StringRequestBody(bank_address),
                        RequestBodyUtil.StringRequestBody(province),RequestBodyUtil.StringRequestBody(city),
                        RequestBodyUtil.StringRequestBody(area)));
    }
}
