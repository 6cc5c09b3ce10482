/*
 * Fetches home-screen finance data through the HOME_URL constant with no request fields, and
 * forwards the HomeData reply, any error and the success flag to the presenter.
 */
package com.belnotec.pay.connect.datamanager;

import com.belnotec.pay.bean.HomeData;
import com.belnotec.pay.connect.Api;
import com.belnotec.pay.connect.OkHttpManage;
import com.belnotec.pay.connect.SubscriptionManager;
import com.belnotec.pay.presenter.PresenterInterface;

/**
 * api.php/index/finance/
 */
public class HomeManager extends BaseDataManage<HomeData> {
    public HomeManager(PresenterInterface<HomeData> mPresenterInterface) {
        super(mPresenterInterface);
    }
    public void getHomeData(){
        SubscriptionManager.getInstence().Subscribe(this , OkHttpManage.getInstence().getRequireInterface(Api.HOME_URL).getHomeData());
    }
}
