/*
 * Fetches the list of level names as LevelNameList from an endpoint that takes no parameters. The
 * call is subscribed through SubscriptionManager, with this manager and the presenter given to the
 * base class.
 */
package com.belnotec.pay.connect.datamanager;

import com.belnotec.pay.bean.LevelNameList;
import com.belnotec.pay.connect.Api;
import com.belnotec.pay.connect.OkHttpManage;
import com.belnotec.pay.connect.SubscriptionManager;
import com.belnotec.pay.presenter.PresenterInterface;

public class LevelNameInfoManager extends BaseDataManage<LevelNameList> {

    public LevelNameInfoManager(PresenterInterface presenterInterface) {
        super(presenterInterface);
    }

    /**
     * No parameters are sent, so each call issues the same request.
     */
    public void getLevelNameInfo() {
        SubscriptionManager.getInstence().Subscribe(this, OkHttpManage.getInstence().
                getRequireInterface(Api.LEVEL_NAME_URL).
                getLevelNameInfo()
        );
    }
}
