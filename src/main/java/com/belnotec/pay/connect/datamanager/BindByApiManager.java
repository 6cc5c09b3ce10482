/*
 * Binds a bank card through the direct API path. It sends card and holder details plus an optional
 * verification code, and relays the BindApiBean reply to the presenter.
 */
package com.belnotec.pay.connect.datamanager;

import android.text.TextUtils;

import com.belnotec.pay.bean.BindApiBean;
import com.belnotec.pay.connect.Api;
import com.belnotec.pay.connect.OkHttpManage;
import com.belnotec.pay.connect.RequestBodyUtil;
import com.belnotec.pay.connect.SubscriptionManager;
import com.belnotec.pay.presenter.PresenterInterface;

import okhttp3.RequestBody;

/**
 * API:api.php/payBangbang/bindcard_api/
 */
public class BindByApiManager extends BaseDataManage<BindApiBean> {
    public BindByApiManager(PresenterInterface<BindApiBean> mPresenterInterface) {
        super(mPresenterInterface);
    }

    /**
     * The arguments map to six positional fields. code is the last one.
     */
    public void bindcard_api(String ptid , String card_id , String cvn , String validity , String phone , String code){
        // When code is null or empty, TextUtils.isEmpty returns true and null is passed as the
        // sixth field instead of a wrapped value. A non-empty code is wrapped like the other
        // fields.
        RequestBody requestBody = null ;
        if(!TextUtils.isEmpty(code))
            requestBody = RequestBodyUtil.StringRequestBody(code);
        SubscriptionManager.getInstence().Subscribe(this,OkHttpManage.getInstence().getRequireInterface(Api.BINDCARD_API).bindcard_api(RequestBodyUtil.StringRequestBody(ptid),RequestBodyUtil.StringRequestBody(card_id),
                RequestBodyUtil.StringRequestBody(cvn),RequestBodyUtil.StringRequestBody(validity),RequestBodyUtil.StringRequestBody(phone),requestBody));
    }
}
