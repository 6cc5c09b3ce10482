/*
 * Requests MyPayQRCodeData from a fixed endpoint with no parameters. The call and this manager are
 * handed to SubscriptionManager.
 */
package com.belnotec.pay.connect.datamanager;

import com.belnotec.pay.bean.MyPayQRCodeData;
import com.belnotec.pay.connect.Api;
import com.belnotec.pay.connect.OkHttpManage;
import com.belnotec.pay.connect.SubscriptionManager;
import com.belnotec.pay.presenter.PresenterInterface;

public class MyPayQRCodeManager extends BaseDataManage<MyPayQRCodeData> {
    public MyPayQRCodeManager(PresenterInterface<MyPayQRCodeData> presenterInterface) {
        super(presenterInterface);
    }

    /**
     * Builds a fresh call on each invocation, and nothing is stored between calls.
     */
    public void getMyPayQRCodeData(){
        SubscriptionManager.getInstence().Subscribe(this,OkHttpManage.getInstence().
                getRequireInterface(Api.TIAN_YIN_PAYQR_CODE_URL).
                getMyPayQRCodeData());
    }
}
