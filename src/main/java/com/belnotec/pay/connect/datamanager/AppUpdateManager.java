/*
 * Asks the upgrade endpoint about the app version for the given version code and OS, and delivers
 * the answer to the presenter through the base class callbacks.
 */
package com.belnotec.pay.connect.datamanager;

import com.belnotec.pay.bean.updataData;
import com.belnotec.pay.connect.Api;
import com.belnotec.pay.connect.OkHttpManage;
import com.belnotec.pay.connect.RequestBodyUtil;
import com.belnotec.pay.connect.SubscriptionManager;
import com.belnotec.pay.presenter.PresenterInterface;

/**
 * API:api.php/version/upgrade/
 */
public class AppUpdateManager extends BaseDataManage<updataData> {


    /**
     * This presenter receives the updataData reply, any error message and the success flag,
     * because each callback in BaseDataManage forwards straight to it.
     */
    public AppUpdateManager(PresenterInterface<updataData> mPresenterInterface) {
        super(mPresenterInterface);
    }

    /**
     * Sends version_code and then os as two positional form fields. The reply comes back typed as
     * updataData.
     */
    public void getAppUpdate(String version_code , String os){
        SubscriptionManager.getInstence().Subscribe(this, OkHttpManage.getInstence()
                .getRequireInterface(Api.UPDATE_URL)
                .getAppUpdate(RequestBodyUtil.StringRequestBody(version_code),RequestBodyUtil.StringRequestBody(os)));
    }
}
