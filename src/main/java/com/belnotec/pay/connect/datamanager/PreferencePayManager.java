package com.belnotec.pay.connect.datamanager;

import com.belnotec.pay.bean.PreferenceInfo;
import com.belnotec.pay.connect.OkHttpManage;
import com.belnotec.pay.connect.RequestBodyUtil;
import com.belnotec.pay.connect.SubscriptionManager;
import com.belnotec.pay.presenter.PresenterInterface;

public class PreferencePayManager extends BaseDataManage<PreferenceInfo> {
    public PreferencePayManager(PresenterInterface<PreferenceInfo> presenterInterface) {
        super(presenterInterface);
    }

    /**
     * Sends id then type, as two string bodies, to account/reduce_level. The result is typed
     * PreferenceInfo.
     */
    public void getPreference(String id,String type){
        SubscriptionManager.getInstence().Subscribe(this, OkHttpManage.getInstence().
                getRequireInterface("api.php/account/reduce_level/").
                getPreference(RequestBodyUtil.StringRequestBody(id),RequestBodyUtil.StringRequestBody(type)));
    }
}
