package com.belnotec.pay.connect.datamanager;

import com.belnotec.pay.bean.LoginData;
import com.belnotec.pay.connect.Api;
import com.belnotec.pay.connect.OkHttpManage;
import com.belnotec.pay.connect.RequestBodyUtil;
import com.belnotec.pay.connect.SubscriptionManager;
import com.belnotec.pay.presenter.PresenterInterface;

public class LoginManager extends  BaseDataManage<LoginData>{

    public LoginManager(PresenterInterface<LoginData> presenterInterface) {
        super(presenterInterface);
    }

    /**
     * Sends mobile then pwd to user/login. Each becomes its own string request body and is matched by
     * position, so swapping the arguments changes the request.
     */
    public  void Login(String mobile,String pwd){
        SubscriptionManager.getInstence().Subscribe(this, OkHttpManage.getInstence().
                getRequireInterface(Api.LOGIN_URL)
                .getLoginData(
                        RequestBodyUtil.StringRequestBody(mobile),
                        RequestBodyUtil.StringRequestBody(pwd)));
    }
}
