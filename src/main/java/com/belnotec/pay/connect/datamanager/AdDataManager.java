/*
 * Requests the advertisement list for one ad type and routes the typed AD_Data reply to the
 * presenter through the inherited callbacks.
 */
package com.belnotec.pay.connect.datamanager;

import com.belnotec.pay.bean.AD_Data;
import com.belnotec.pay.connect.Api;
import com.belnotec.pay.connect.OkHttpManage;
import com.belnotec.pay.connect.RequestBodyUtil;
import com.belnotec.pay.connect.SubscriptionManager;
import com.belnotec.pay.presenter.PresenterInterface;

/**
 * API:api.php/msg/adList/
 */
public class AdDataManager extends BaseDataManage<AD_Data> {
    public AdDataManager(PresenterInterface<AD_Data> mPresenterInterface) {
        super(mPresenterInterface);
    }
    /**
     * ad_type is sent as the first form field. The second field is the constant "1", which callers
     * cannot change.
     */
    public void getAD(String ad_type) {
        SubscriptionManager.getInstence().Subscribe(this , OkHttpManage.getInstence()
                .getRequireInterface(Api.AD_URL)
                .getADData(RequestBodyUtil.StringRequestBody(ad_type),RequestBodyUtil.StringRequestBody("1")));
    }
}
