/*
 * Requests a verification code for a mobile number from an endpoint the caller chooses at
 * construction. This lets one class serve different code-sending URLs.
 */
package com.belnotec.pay.connect.datamanager;

import com.belnotec.pay.connect.OkHttpManage;
import com.belnotec.pay.connect.RequestBodyUtil;
import com.belnotec.pay.connect.SubscriptionManager;
import com.belnotec.pay.presenter.PresenterInterface;

public class RegisterIdentifyingCodeManager extends BaseDataManage {

    /**
     * Set once in the constructor and used for every request from this instance.
     */
    private String mUrl;

    public RegisterIdentifyingCodeManager(String url, PresenterInterface presenterInterface) {
        super(presenterInterface);
        mUrl = url;
    }

    /**
     * The mobile number is the only body sent, and the raw base class leaves the response type
     * open.
     */
    public void getRegisterIdentifyingCode(String mobile){
        SubscriptionManager.getInstence().Subscribe(this, OkHttpManage.getInstence().
                getRequireInterface(mUrl).
                getRegisterIdentifyingCode(
                        RequestBodyUtil.StringRequestBody(mobile)
                )
        );
    }
}
