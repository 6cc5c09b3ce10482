package com.belnotec.pay.connect.datamanager;

import com.belnotec.pay.bean.LoginData;
import com.belnotec.pay.connect.OkHttpManage;
import com.belnotec.pay.connect.RequestBodyUtil;
import com.belnotec.pay.connect.SubscriptionManager;
import com.belnotec.pay.presenter.PresenterInterface;

/**
 * user/user_base/
 */
public class CommitIdentifyDataManager extends BaseDataManage<LoginData> {
    public CommitIdentifyDataManager(PresenterInterface<LoginData> mPresenterInterface) {
        super(mPresenterInterface);
    }

    /**
     * Nine positional form fields are sent to api.php/user/user_base/. id_card_a and id_card_b go
     * as plain strings, and the reply is typed as LoginData.
     */
    public void commitIdentifyData(String realname , String id_card , String id_card_a , String id_card_b , String merchant_name
    , String merchant_type,String line_industry , String address , String scope_business){
        SubscriptionManager.getInstence().Subscribe(this,OkHttpManage.getInstence().getRequireInterface("api.php/user/user_base/").
                commitIdentifyData(RequestBodyUtil.StringRequestBody(realname),RequestBodyUtil.StringRequestBody(id_card),
                        RequestBodyUtil.StringRequestBody(id_card_a),RequestBodyUtil.StringRequestBody(id_card_b),
                        RequestBodyUtil.StringRequestBody(merchant_name),RequestBodyUtil.StringRequestBody(merchant_type),
                        RequestBodyUtil.StringRequestBody(line_industry),RequestBodyUtil.StringRequestBody(address),
                        RequestBodyUtil.StringRequestBody(scope_business)));
    }
}
