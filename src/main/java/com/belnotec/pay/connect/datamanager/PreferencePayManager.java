/*
 * Sends two IDs to the preference endpoint and expects PreferenceInfo back. The built call and
 * this manager are passed to SubscriptionManager, and the presenter given at construction goes to
 * the base class.
 */
package com.belnotec.pay.connect.datamanager;

import com.belnotec.pay.bean.PreferenceInfo;
import com.belnotec.pay.connect.Api;
import com.belnotec.pay.connect.OkHttpManage;
import com.belnotec.pay.connect.RequestBodyUtil;
import com.belnotec.pay.connect.SubscriptionManager;
import com.belnotec.pay.presenter.PresenterInterface;

public class PreferencePayManager extends BaseDataManage<PreferenceInfo> {
    public PreferencePayManager(PresenterInterface<PreferenceInfo> presenterInterface) {
        super(presenterInterface);
    }

    /**
     * Sends ptid then ctid, as two string bodies, to account/reduce_level. The result is typed
     * PreferenceInfo.
     */
    public void getPreference(String ptid,String ctid){
        // Both bodies are built inline in the call, and null or empty IDs are wrapped as they come
        // with no check here.
        SubscriptionManager.getInstence().Subscribe(this, OkHttpManage.getInstence().
                getRequireInterface(Api.PREFERENCE_URL).
                getPreference(RequestBodyUtil.StringRequestBody(ptid),RequestBodyUtil.StringRequestBody(ctid)));
    }
}
