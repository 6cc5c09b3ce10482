/*
 * Fetches the fee rates for one level as RateData. The level ID becomes a string request body, and
 * the call built from the level-fee endpoint is passed with this manager to SubscriptionManager.
 */
package com.belnotec.pay.connect.datamanager;

import com.belnotec.pay.bean.RateData;
import com.belnotec.pay.connect.Api;
import com.belnotec.pay.connect.OkHttpManage;
import com.belnotec.pay.connect.RequestBodyUtil;
import com.belnotec.pay.connect.SubscriptionManager;
import com.belnotec.pay.presenter.PresenterInterface;

public class LevelFeeRateManager extends BaseDataManage<RateData> {

    /**
     * The constructor takes a PresenterInterface without a type argument, unlike the RateData base
     * type.
     */
    public LevelFeeRateManager(PresenterInterface presenterInterface) {
        super(presenterInterface);
    }

    public void getLevelFeeRate(String levelID) {
        SubscriptionManager.getInstence().Subscribe(this, OkHttpManage.getInstence().
                getRequireInterface(Api.LEVEL_FEE_RATE_URL).
                getMyLevelFeeRate(
                        RequestBodyUtil.StringRequestBody(levelID)
                )
        );
    }
}
