/*
 * Posts user feedback text, with a contact mobile number and a type, to the opinion endpoint.
 */
package com.belnotec.pay.connect.datamanager;

import com.belnotec.pay.connect.Api;
import com.belnotec.pay.connect.OkHttpManage;
import com.belnotec.pay.connect.RequestBodyUtil;
import com.belnotec.pay.connect.SubscriptionManager;
import com.belnotec.pay.presenter.PresenterInterface;

/**
 * API:api.php/msg/opinionAdd/
 */
public class FeedBackManager extends BaseDataManage {
    /**
     * Extends the raw BaseDataManage, so this presenter is unchecked and receives an Object reply,
     * along with any error message and success flag, through the forwarding callbacks.
     */
    public FeedBackManager(PresenterInterface mPresenterInterface) {
        super(mPresenterInterface);
    }

    /**
     * Three fields in the order content, mobile, type. The raw base type leaves the reply untyped.
     */
    public void feedBack(String content , String mobile , String type){
        SubscriptionManager.getInstence().Subscribe(this , OkHttpManage.getInstence().getRequireInterface(Api.FEEDBACK_URL).
                feedBack(RequestBodyUtil.StringRequestBody(content),RequestBodyUtil.StringRequestBody(mobile),RequestBodyUtil.StringRequestBody(type)));
    }
}
