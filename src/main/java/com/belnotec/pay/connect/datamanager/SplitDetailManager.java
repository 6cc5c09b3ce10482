package com.belnotec.pay.connect.datamanager;

import com.belnotec.pay.connect.OkHttpManage;
import com.belnotec.pay.connect.RequestBodyUtil;
import com.belnotec.pay.connect.SubscriptionManager;
import com.belnotec.pay.presenter.PresenterInterface;

/**
 * Extends BaseDataManage without a type argument, so the response type is not fixed here.
 */
public class SplitDetailManager extends BaseDataManage {

    public SplitDetailManager(PresenterInterface presenterInterface) {
        super(presenterInterface);
    }

    /**
     * uid, page and pagesize are sent by position, as strings, to user/split_detail.
     */
    public void getSplitDetail(String uid,String page,String pagesize){
        SubscriptionManager.getInstence().Subscribe(this, OkHttpManage.getInstence().
                getRequireInterface("api.php/user/split_detail/").
                getSplitDetail(
                        RequestBodyUtil.StringRequestBody(uid),
                        RequestBodyUtil.StringRequestBody(page),
                        RequestBodyUtil.StringRequestBody(pagesize)
                )
        );
    }
}
