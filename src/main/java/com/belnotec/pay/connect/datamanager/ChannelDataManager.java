/*
 * Loads the list of payment channels and hands a List of QuickPayChannel to the presenter.
 */
package com.belnotec.pay.connect.datamanager;

import com.belnotec.pay.bean.QuickPayChannel;
import com.belnotec.pay.connect.Api;
import com.belnotec.pay.connect.OkHttpManage;
import com.belnotec.pay.connect.SubscriptionManager;
import com.belnotec.pay.presenter.PresenterInterface;

import java.util.List;

/**
 * API:api.php/payBangbang/paytype/(获取渠道列表)
 */
public class ChannelDataManager extends BaseDataManage<List<QuickPayChannel>> {
    public ChannelDataManager(PresenterInterface<List<QuickPayChannel>> mPresenterInterface) {
        super(mPresenterInterface);
    }
    /**
     * This no-argument getData sends the request, while the inherited getData(List) receives the
     * reply. The two are overloads, so calling the wrong one either re-fetches or forwards data.
     */
    public void getData(){
        SubscriptionManager.getInstence().Subscribe(this, OkHttpManage.getInstence().getRequireInterface(Api.CHANNEL_URL).getChannelData());
    }
}
