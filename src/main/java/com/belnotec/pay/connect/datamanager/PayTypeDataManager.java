/*
 * Fetches the available payment types as an ArrayList of Pay_typeInfo from an endpoint that takes
 * no parameters. The call is subscribed with this manager through SubscriptionManager.
 */
package com.belnotec.pay.connect.datamanager;

import com.belnotec.pay.bean.Pay_typeInfo;
import com.belnotec.pay.connect.Api;
import com.belnotec.pay.connect.OkHttpManage;
import com.belnotec.pay.connect.SubscriptionManager;
import com.belnotec.pay.presenter.PresenterInterface;

import java.util.ArrayList;

public class PayTypeDataManager  extends BaseDataManage<ArrayList<Pay_typeInfo>>{
    public PayTypeDataManager(PresenterInterface<ArrayList<Pay_typeInfo>> presenterInterface) {
        super(presenterInterface);
    }

    /**
     * Each call issues the same request, and nothing is stored in this class.
     */
    public void getPayTypeData(){
        SubscriptionManager.getInstence().Subscribe(this, OkHttpManage.getInstence().
                getRequireInterface(Api.PAYTYPE_URL).
                getPayTypeData());
    }
}
