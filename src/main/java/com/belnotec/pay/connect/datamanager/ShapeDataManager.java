/*
 * Fetches ShapeInfo from an endpoint that takes no parameters. The call is subscribed, with this
 * manager, through the shared SubscriptionManager.
 */
package com.belnotec.pay.connect.datamanager;

import com.belnotec.pay.bean.ShapeInfo;
import com.belnotec.pay.connect.Api;
import com.belnotec.pay.connect.OkHttpManage;
import com.belnotec.pay.connect.SubscriptionManager;
import com.belnotec.pay.presenter.PresenterInterface;

public class ShapeDataManager extends BaseDataManage<ShapeInfo> {
    public ShapeDataManager(PresenterInterface<ShapeInfo> presenterInterface) {
        super(presenterInterface);
    }
    /**
     * Each call starts a new request, and the class holds no fields.
     */
    public  void  getShapeData(){
        SubscriptionManager.getInstence().Subscribe(this, OkHttpManage.getInstence().
                getRequireInterface(Api.SHAPE_URL).
                getShapeData());
    }
}
