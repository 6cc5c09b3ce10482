/*
 * Creates a new face-to-face order for a given amount and ptid. It builds its own order number
 * from the stored user profile and the current time, then sends four form fields.
 */
package com.belnotec.pay.connect.datamanager;

import com.belnotec.pay.appconfig.SPConfig;
import com.belnotec.pay.application.CurrentApplication;
import com.belnotec.pay.bean.OrderStatusInfo;
import com.belnotec.pay.connect.Api;
import com.belnotec.pay.connect.OkHttpManage;
import com.belnotec.pay.connect.RequestBodyUtil;
import com.belnotec.pay.connect.SubscriptionManager;
import com.belnotec.pay.presenter.PresenterInterface;
import com.belnotec.pay.util.MD5Util;

/**
 * API:api.php/orderFtf/addNew/
 */
public class AddOrderManager extends BaseDataManage<OrderStatusInfo> {
    public AddOrderManager(PresenterInterface<OrderStatusInfo> mPresenterInterface) {
        super(mPresenterInterface);
    }
    /**
     * The c_order_sn argument is overwritten below, so the value passed in is never sent.
     */
    public void getAddOrder(String money, String c_order_sn, String ptid) {
        // The order number is "NO" followed by the MD5 of the user's mobile with the millisecond
        // clock appended: mobile M at time T hashes M followed by the digits of T. Two calls by
        // the same user in the same millisecond therefore give the same number.
        StringBuilder sb = new StringBuilder();
        sb.append(SPConfig.getInstance(CurrentApplication.sApplication).getUserInfo().getProfile().getMobile());
        long time = System.currentTimeMillis();
        sb.append(time);
        c_order_sn = "NO" + MD5Util.Md5(sb.toString());
        // Fields are sent as money, the generated order number, ptid and a fixed "1", in that
        // order.
        SubscriptionManager.getInstence().Subscribe(this , OkHttpManage.getInstence()
                .getRequireInterface(Api.ADD_ORDER_NO_URL)
                .getAddOrder(RequestBodyUtil.StringRequestBody(money),RequestBodyUtil.StringRequestBody(c_order_sn),
                        RequestBodyUtil.StringRequestBody(ptid),RequestBodyUtil.StringRequestBody("1")));
    }
}
