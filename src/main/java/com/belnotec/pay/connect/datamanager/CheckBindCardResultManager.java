package com.belnotec.pay.connect.datamanager;

import com.belnotec.pay.bean.QuckBindQueryResult;
import com.belnotec.pay.connect.OkHttpManage;
import com.belnotec.pay.connect.RequestBodyUtil;
import com.belnotec.pay.connect.SubscriptionManager;
import com.belnotec.pay.presenter.PresenterInterface;

/**
 * API:api.php/payBangbang/card_status/
 */
public class CheckBindCardResultManager extends BaseDataManage<QuckBindQueryResult> {
    public CheckBindCardResultManager(PresenterInterface<QuckBindQueryResult> mPresenterInterface) {
        super(mPresenterInterface);
    }
    /**
     * orderNum is the only field sent to card_status. The reply is typed as QuckBindQueryResult.
     */
    public void checkQuckBindResult(String orderNum){
        SubscriptionManager.getInstence().Subscribe(this,OkHttpManage.getInstence().getRequireInterface("api.php/payBangbang/card_status/").
                checkBindCardResult(RequestBodyUtil.StringRequestBody(orderNum)));
    }
}
