/*
 * Removes a bound card by sending its id to the unlock endpoint. The manager is typed on Void, so
 * there is no reply bean to read; the presenter sees the error message or success flag.
 */
package com.belnotec.pay.connect.datamanager;

import com.belnotec.pay.connect.Api;
import com.belnotec.pay.connect.OkHttpManage;
import com.belnotec.pay.connect.RequestBodyUtil;
import com.belnotec.pay.connect.SubscriptionManager;
import com.belnotec.pay.presenter.PresenterInterface;

/**api.php/payBangbang/unlock/
 */
public class BindedCardRemoveManager extends BaseDataManage<Void> {
    public BindedCardRemoveManager(PresenterInterface<Void> mPresenterInterface) {
        super(mPresenterInterface);
    }

    public void removeBindedCard(String id){
        SubscriptionManager.getInstence().Subscribe(this,OkHttpManage.getInstence().getRequireInterface(Api.REMOVE_BINDED_CARD_URL).removeBindedCard(RequestBodyUtil.StringRequestBody(id)));
    }
}
