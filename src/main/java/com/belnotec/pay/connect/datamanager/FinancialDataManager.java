/*
 * Loads the main index data with a request to the index endpoint that has no fields, and forwards
 * the Main_Index_DateList reply or any error to the presenter passed to the constructor.
 */
package com.belnotec.pay.connect.datamanager;

import com.belnotec.pay.bean.Main_Index_DateList;
import com.belnotec.pay.connect.Api;
import com.belnotec.pay.connect.OkHttpManage;
import com.belnotec.pay.connect.SubscriptionManager;
import com.belnotec.pay.presenter.PresenterInterface;

/**
 * API:api.php/index/index/
 */
public class FinancialDataManager extends BaseDataManage<Main_Index_DateList> {
    public FinancialDataManager(PresenterInterface<Main_Index_DateList> mPresenterInterface) {
        super(mPresenterInterface);
    }

    public void getFinancialData(){
        SubscriptionManager.getInstence().Subscribe(this, OkHttpManage.getInstence().getRequireInterface(Api.FINANCIAL_URL).getFinancialData());
    }
}
