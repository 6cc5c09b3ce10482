package com.belnotec.pay.connect.datamanager;

import com.belnotec.pay.connect.OkHttpManage;
import com.belnotec.pay.connect.RequestBodyUtil;
import com.belnotec.pay.connect.SubscriptionManager;
import com.belnotec.pay.presenter.PresenterInterface;

/**
 * API:api.php/levelFee/authorize/
 */
public class AuthorizeBranchManager extends BaseDataManage {
    public AuthorizeBranchManager(PresenterInterface mPresenterInterface) {
        super(mPresenterInterface);
    }

    /**
     * url is sent as a form field value, not used as the request path. The endpoint stays fixed.
     */
    public void authorizeBranch(String url){
        SubscriptionManager.getInstence().Subscribe(this, OkHttpManage.getInstence().
                getRequireInterface("api.php/levelFee/authorize/").authorizeBranch(RequestBodyUtil.StringRequestBody(url)));
    }
}
