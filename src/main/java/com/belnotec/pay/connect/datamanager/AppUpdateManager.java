package com.belnotec.pay.connect.datamanager;

import com.belnotec.pay.bean.updataData;
import com.belnotec.pay.connect.OkHttpManage;
import com.belnotec.pay.connect.RequestBodyUtil;
import com.belnotec.pay.connect.SubscriptionManager;
import com.belnotec.pay.presenter.PresenterInterface;

/**
 * API:api.php/version/upgrade/
 */
public class AppUpdateManager extends BaseDataManage<updataData> {


    public AppUpdateManager(PresenterInterface<updataData> mPresenterInterface) {
        super(mPresenterInterface);
    }

    /**
     * Sends app_type and then version as two positional form fields. The reply comes back typed as
     * updataData.
     */
    public void getAppUpdate(String app_type , String version){
        SubscriptionManager.getInstence().Subscribe(this, OkHttpManage.getInstence()
                .getRequireInterface("api.php/version/upgrade/")
                .getAppUpdate(RequestBodyUtil.StringRequestBody(app_type),RequestBodyUtil.StringRequestBody(version)));
    }
}
