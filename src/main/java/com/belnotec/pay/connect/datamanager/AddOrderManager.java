package com.belnotec.pay.connect.datamanager;

import com.belnotec.pay.appconfig.SPConfig;
import com.belnotec.pay.application.CurrentApplication;
import com.belnotec.pay.bean.OrderStatusInfo;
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
     * The seles_id argument is overwritten below, so the value passed in is never sent.
     */
    public void getAddOrder(String goods_id, String seles_id, String remark) {
        StringBuilder sb = new StringBuilder();
        // The user profile must already be stored in SPConfig, because its mobile number is the
        // seed of the order id.
        sb.append(SPConfig.getInstance(CurrentApplication.sApplication).getUserInfo().getProfile().getMobile());
        long time = System.currentTimeMillis();
        sb.append(time);
        sb.toString();
        // The id is "NO" followed by the MD5 of the mobile number and the current milliseconds.
        // Two calls for the same mobile in the same millisecond produce the same id.
        seles_id = "NO" + MD5Util.Md5(sb.toString());
        SubscriptionManager.getInstence().Subscribe(this , OkHttpManage.getInstence()
                .getRequireInterface("api.php/orderFtf/addNew/")
                .getAddOrder(RequestBodyUtil.StringRequestBody(goods_id),RequestBodyUtil.StringRequestBody(seles_id),
                        RequestBodyUtil.StringRequestBody(remark),RequestBodyUtil.StringRequestBody("1")));
    }
}
