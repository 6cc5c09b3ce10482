/*
 * Sends one uc_id to the branch-authorize endpoint. Because the class extends the raw
 * BaseDataManage, the presenter and the reply carry no type parameter, and whoever handles them
 * must cast.
 */
package com.belnotec.pay.connect.datamanager;

import com.belnotec.pay.connect.Api;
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

    public void authorizeBranch(String uc_id){
        SubscriptionManager.getInstence().Subscribe(this, OkHttpManage.getInstence().
                getRequireInterface(Api.MY_BRANCH_AUTHORIZE_URL).authorizeBranch(RequestBodyUtil.StringRequestBody(uc_id)));
    }
}
