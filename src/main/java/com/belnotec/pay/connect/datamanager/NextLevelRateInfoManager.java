/*
 * Fetches next-level rate information typed as Next_Level_Rate. The level ID goes as a single
 * string request body, and the call is subscribed through SubscriptionManager with this manager.
 */
package com.belnotec.pay.connect.datamanager;

import com.belnotec.pay.bean.Next_Level_Rate;
import com.belnotec.pay.connect.Api;
import com.belnotec.pay.connect.OkHttpManage;
import com.belnotec.pay.connect.RequestBodyUtil;
import com.belnotec.pay.connect.SubscriptionManager;
import com.belnotec.pay.presenter.PresenterInterface;

public class NextLevelRateInfoManager extends BaseDataManage<Next_Level_Rate> {

    public NextLevelRateInfoManager(PresenterInterface<Next_Level_Rate> presenterInterface) {
        super(presenterInterface);
    }

    /**
     * levelID is the only parameter sent, and it is wrapped without any check for null or empty
     * values.
     */
    public void getNextLevelRateInfo(String levelID) {
        SubscriptionManager.getInstence().Subscribe(this, OkHttpManage.getInstence().
                getRequireInterface(Api.NEXTLEVEL_RATE_URL).
                getNextLevelRateInfo(
                        RequestBodyUtil.StringRequestBody(levelID)
                )
        );
    }
}
