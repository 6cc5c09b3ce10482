package com.belnotec.pay.connect.datamanager;

import android.text.TextUtils;

import com.belnotec.pay.bean.BindApiBean;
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
     * The arguments map to six positional fields. verificationCode is the last one.
     */
    public void bindcard_api(String carNumber , String idCardNum , String name , String cardNumber , String isFirst , String verificationCode){
        RequestBody requestBody = null ;
        // A null or empty code leaves the last part null instead of wrapping an empty string.
        if(!TextUtils.isEmpty(verificationCode))
            requestBody = RequestBodyUtil.StringRequestBody(verificationCode);
        SubscriptionManager.getInstence().Subscribe(this,OkHttpManage.getInstence().getRequireInterface("api.php/payBangbang/bindcard_api/").bindcard_api(RequestBodyUtil.StringRequestBody(carNumber),RequestBodyUtil.StringRequestBody(idCardNum),
                RequestBodyUtil.StringRequestBody(name),RequestBodyUtil.StringRequestBody(cardNumber),RequestBodyUtil.StringRequestBody(isFirst),requestBody));
    }
}
