/*
 * Requests split details, filtered by type and keyword and paged, and subscribes the call with
 * this manager through SubscriptionManager. The base class has no type argument, so the response
 * type isn't fixed here.
 */
package com.belnotec.pay.connect.datamanager;

import com.belnotec.pay.connect.Api;
import com.belnotec.pay.connect.OkHttpManage;
import com.belnotec.pay.connect.RequestBodyUtil;
import com.belnotec.pay.connect.SubscriptionManager;
import com.belnotec.pay.presenter.PresenterInterface;

public class SplitDetailManager extends BaseDataManage {

    public SplitDetailManager(PresenterInterface presenterInterface) {
        super(presenterInterface);
    }

    /**
     * type, keyword and page are sent by position, as strings, to user/split_detail.
     */
    public void getSplitDetail(String type,String keyword,String page){
        // Three new bodies are built for each call, and none is reused between calls.
        SubscriptionManager.getInstence().Subscribe(this, OkHttpManage.getInstence().
                getRequireInterface(Api.SPLIT_DETAIL_URL).
                getSplitDetail(
                        RequestBodyUtil.StringRequestBody(type),
                        RequestBodyUtil.StringRequestBody(keyword),
                        RequestBodyUtil.StringRequestBody(page)
                )
        );
    }
}
