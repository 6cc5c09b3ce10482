/*
 * Requests a user upgrade from USER_UPDATE_URL with one identifier.
 */
package com.belnotec.pay.connect.datamanager;

import com.belnotec.pay.bean.UpgradeData;
import com.belnotec.pay.connect.Api;
import com.belnotec.pay.connect.OkHttpManage;
import com.belnotec.pay.connect.RequestBodyUtil;
import com.belnotec.pay.connect.SubscriptionManager;
import com.belnotec.pay.presenter.PresenterInterface;

public class UserUpgradeManager extends BaseDataManage<UpgradeData>{

    public UserUpgradeManager(PresenterInterface<UpgradeData> presenter) {
        super(presenter);
    }

    /**
     * Sends the lfid as a single string part. The reply reaches the presenter as
     * UpgradeData.
     */
    public void userUpgrade(String lfid){
        // Each call builds a fresh service interface from OkHttpManage and hands the pending call,
        // together with this manager, to SubscriptionManager.
        SubscriptionManager.getInstence().Subscribe(this, OkHttpManage.getInstence().getRequireInterface(Api.USER_UPDATE_URL)
                .userUpgrade(RequestBodyUtil.StringRequestBody(lfid)));
    }
}
