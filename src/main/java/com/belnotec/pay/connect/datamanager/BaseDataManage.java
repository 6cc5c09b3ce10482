/*
 * Common base for the request managers. Each subclass passes a request to SubscriptionManager with
 * itself as the SubscriptionInterface, and the overrides here relay data, errors and success flags
 * unchanged to the presenter.
 */
package com.belnotec.pay.connect.datamanager;

import com.belnotec.pay.connect.SubscriptionInterface;
import com.belnotec.pay.connect.SubscriptionManager;
import com.belnotec.pay.presenter.PresenterInterface;

public abstract class BaseDataManage<T> implements SubscriptionInterface<T> {
    /**
     * Set once by the constructor and never null-checked, so a null presenter fails only when a
     * callback runs.
     */
    protected PresenterInterface<T> mPresenterInterface;

    public BaseDataManage(PresenterInterface<T> mPresenterInterface) {
        this.mPresenterInterface = mPresenterInterface;
    }

    /**
     * Calls the static SubscriptionManager.unSubcrible with no argument, so the call does not name
     * this manager in particular.
     */
    public void unsubcrible(){
        SubscriptionManager.unSubcrible();
    }

    @Override
    public void getData(T bean) {
        mPresenterInterface.getData(bean);
    }

    @Override
    public void showError(String msg) {
        mPresenterInterface.showError(msg);
    }

    @Override
    public void isSuccess(boolean isSuccess) {
        mPresenterInterface.isSuccess(isSuccess);
    }
}
