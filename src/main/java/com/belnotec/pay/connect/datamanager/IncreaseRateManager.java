/*
 * Submits a level ID and a rate to the rate-increase endpoint, then hands the built call and this
 * manager to the shared SubscriptionManager. The base class is used without a type argument, so no
 * response type is fixed here.
 */
package com.belnotec.pay.connect.datamanager;

import com.belnotec.pay.connect.Api;
import com.belnotec.pay.connect.OkHttpManage;
import com.belnotec.pay.connect.RequestBodyUtil;
import com.belnotec.pay.connect.SubscriptionManager;
import com.belnotec.pay.presenter.PresenterInterface;

public class IncreaseRateManager extends BaseDataManage {

    public IncreaseRateManager(PresenterInterface presenterInterface) {
        super(presenterInterface);
    }

    /**
     * levelID goes first and rate second, and the interface method matches them by position.
     */
    public void increaseRate(String levelID,String rate){
        SubscriptionManager.getInstence().Subscribe(this, OkHttpManage.getInstence().
                getRequireInterface(Api.INCREASE_RATE_URL).
                increaseRate(
                        RequestBodyUtil.StringRequestBody(levelID),
                        RequestBodyUtil.StringRequestBody(rate)
                )
        );
    }
}
