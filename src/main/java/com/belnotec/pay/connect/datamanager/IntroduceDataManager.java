/*
 * Requests introduce data for one ID, typed as IntroduceData. The call is subscribed through the
 * shared SubscriptionManager, with this manager as the first argument and the presenter passed to
 * the base class at construction.
 */
package com.belnotec.pay.connect.datamanager;

import com.belnotec.pay.bean.IntroduceData;
import com.belnotec.pay.connect.Api;
import com.belnotec.pay.connect.OkHttpManage;
import com.belnotec.pay.connect.RequestBodyUtil;
import com.belnotec.pay.connect.SubscriptionManager;
import com.belnotec.pay.presenter.PresenterInterface;

public class IntroduceDataManager extends BaseDataManage<IntroduceData> {

    public IntroduceDataManager(PresenterInterface<IntroduceData> presenterInterface) {
        super(presenterInterface);
    }

    /**
     * The id is wrapped as a single string request body. Each call builds and subscribes a new
     * request, and nothing is cached in this class.
     */
    public void getIntroduceData(String id){
        SubscriptionManager.getInstence().Subscribe(this, OkHttpManage.getInstence().
                getRequireInterface(Api.INTRODUCE_URL).
                getIntroduceData(
                        RequestBodyUtil.StringRequestBody(id)
                )
        );
    }
}
