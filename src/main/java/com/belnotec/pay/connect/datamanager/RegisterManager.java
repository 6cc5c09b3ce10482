/*
 * Sends registration and password-reset forms built from a RegisterParams object, with each field
 * wrapped as a string request body. Each call is subscribed with this manager through
 * SubscriptionManager. Both methods read the same mobile, code and password fields, and
 * registration adds invite mobile, lfid and type.
 */
package com.belnotec.pay.connect.datamanager;

import com.belnotec.pay.bean.RegisterParams;
import com.belnotec.pay.connect.Api;
import com.belnotec.pay.connect.OkHttpManage;
import com.belnotec.pay.connect.RequestBodyUtil;
import com.belnotec.pay.connect.SubscriptionManager;
import com.belnotec.pay.presenter.PresenterInterface;

public class RegisterManager extends BaseDataManage {

    public RegisterManager(PresenterInterface presenterInterface) {
        super(presenterInterface);
    }

    /**
     * The six getters are read in the order the interface method takes them. A null params throws
     * NullPointerException before any request is built.
     */
    public void submitRegister(RegisterParams params){
        SubscriptionManager.getInstence().Subscribe(this, OkHttpManage.getInstence().
                getRequireInterface(Api.REGISTER_URL).
                submitRegister(
                        RequestBodyUtil.StringRequestBody(params.getMobile()),
                        RequestBodyUtil.StringRequestBody(params.getCode()),
                        RequestBodyUtil.StringRequestBody(params.getPassword()),
                        RequestBodyUtil.StringRequestBody(params.getInvite_mobile()),
                        RequestBodyUtil.StringRequestBody(params.getLfid()),
                        RequestBodyUtil.StringRequestBody(params.getType())
                )
        );
    }

    /**
     * Uses only mobile, code and password, so any other fields set on params are ignored here.
     */
    public void resetPassword(RegisterParams params){
        SubscriptionManager.getInstence().Subscribe(this, OkHttpManage.getInstence().
                getRequireInterface(Api.RESET_PASSWORD_URL).
                resetPassword(
                        RequestBodyUtil.StringRequestBody(params.getMobile()),
                        RequestBodyUtil.StringRequestBody(params.getCode()),
                        RequestBodyUtil.StringRequestBody(params.getPassword())
                )
        );
    }
}
