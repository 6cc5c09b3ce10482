/*
 * Fetches the banks for net payment as an ArrayList of NetPayBank. The parameterless call is
 * subscribed via SubscriptionManager with this manager, whose presenter is typed to the same list.
 */
package com.belnotec.pay.connect.datamanager;

import com.belnotec.pay.bean.NetPayBank;
import com.belnotec.pay.connect.Api;
import com.belnotec.pay.connect.OkHttpManage;
import com.belnotec.pay.connect.SubscriptionManager;
import com.belnotec.pay.presenter.PresenterInterface;

import java.util.ArrayList;

public class NetPayBankListManager extends BaseDataManage<ArrayList<NetPayBank>> {
    public NetPayBankListManager(PresenterInterface<ArrayList<NetPayBank> > presenterInterface) {
        super(presenterInterface);
    }

    /**
     * No arguments are sent, and each call subscribes a new request.
     */
    public void getNetPayBankList(){
        SubscriptionManager.getInstence().Subscribe(this,OkHttpManage.getInstence().
                getRequireInterface(Api.NETPAY_BANKS_URL).
                getNetPayBankList());
    }
}
