/*
 * Starts an H5-page card binding by sending five string fields, and passes the BindH5Bean reply to
 * the presenter.
 */
package com.belnotec.pay.connect.datamanager;

import com.belnotec.pay.bean.BindH5Bean;
import com.belnotec.pay.connect.Api;
import com.belnotec.pay.connect.OkHttpManage;
import com.belnotec.pay.connect.RequestBodyUtil;
import com.belnotec.pay.connect.SubscriptionManager;
import com.belnotec.pay.presenter.PresenterInterface;

/**
 * API:api.php/payBangbang/bindcard_h5/
 */
public class BindByH5Manager extends BaseDataManage<BindH5Bean> {
    public BindByH5Manager(PresenterInterface<BindH5Bean> mPresenterInterface) {
        super(mPresenterInterface);
    }

    /**
     * Arguments map in order to card number, ID card number, name, telephone and type. Unlike
     * BindByApiManager there is no empty check here, so each value goes straight to
     * RequestBodyUtil.StringRequestBody.
     */
    public void bindByH5(String carNumber , String idCardNum , String name , String tel , String type){
        SubscriptionManager.getInstence().Subscribe(this,OkHttpManage.getInstence().getRequireInterface(Api.BINDCARD_H5).
                bindcard_h5(RequestBodyUtil.StringRequestBody(carNumber),RequestBodyUtil.StringRequestBody(idCardNum),
                        RequestBodyUtil.StringRequestBody(name),RequestBodyUtil.StringRequestBody(tel),RequestBodyUtil.StringRequestBody(type)));
    }
}
