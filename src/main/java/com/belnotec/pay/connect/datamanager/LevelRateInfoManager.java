/*
 * Fetches level rate information as Level_Date with no request parameters. The built call and this
 * manager are passed to the shared SubscriptionManager singleton.
 */
package com.belnotec.pay.connect.datamanager;

import com.belnotec.pay.bean.Level_Date;
import com.belnotec.pay.connect.Api;
import com.belnotec.pay.connect.OkHttpManage;
import com.belnotec.pay.connect.SubscriptionManager;
import com.belnotec.pay.presenter.PresenterInterface;

public class LevelRateInfoManager extends BaseDataManage<Level_Date> {

    public LevelRateInfoManager(PresenterInterface<Level_Date> presenterInterface) {
        super(presenterInterface);
    }

    /**
     * Repeated calls each start a new subscription, and this class keeps no state of its own.
     */
    public void getLevelRateInfo() {
        SubscriptionManager.getInstence().Subscribe(this, OkHttpManage.getInstence().
                getRequireInterface(Api.LEVEL_RATE_URL).
                getLevelRateInfo()
        );
    }
}
