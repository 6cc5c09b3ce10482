package com.belnotec.pay.connect.datamanager;

import com.belnotec.pay.connect.OkHttpManage;
import com.belnotec.pay.connect.RequestBodyUtil;
import com.belnotec.pay.connect.SubscriptionManager;
import com.belnotec.pay.presenter.PresenterInterface;

/**
 * API:api.php/msg/opinionAdd/
 */
public class FeedBackManager extends BaseDataManage {
    public FeedBackManager(PresenterInterface mPresenterInterface) {
        super(mPresenterInterface);
    }

    /**
     * Three fields in the order type, comment, mpbile. The raw base type leaves the reply untyped.
     */
    public void feedBack(String type , String comment , String mpbile){
        SubscriptionManager.getInstence().Subscribe(this , OkHttpManage.getInstence().getRequireInterface("api.php/msg/opinionAdd/").
                feedBack(RequestBodyUtil.StringRequestBody(type),RequestBodyUtil.StringRequestBody(comment),RequestBodyUtil.StringRequestBody(mpbile)));
    }
}
