package com.belnotec.pay.connect.datamanager;

import com.belnotec.pay.bean.BillData;
import com.belnotec.pay.connect.OkHttpManage;
import com.belnotec.pay.connect.RequestBodyUtil;
import com.belnotec.pay.connect.SubscriptionManager;
import com.belnotec.pay.presenter.PresenterInterface;

public class MyBillDataManager extends BaseDataManage<BillData> {

    public MyBillDataManager(PresenterInterface<BillData> presenterInterface) {
        super(presenterInterface);
    }

    /**
     * Paging values travel as strings, so the caller formats page and pageSize. They are passed to
     * accountList by position, page first.
     */
    public void getMyBillData(String page,String pageSize) {
        SubscriptionManager.getInstence().Subscribe(this, OkHttpManage.getInstence().
                getRequireInterface("api.php/index/accountList/").
                getMyBillData(
                        RequestBodyUtil.StringRequestBody(page),
                        RequestBodyUtil.StringRequestBody(pageSize)
                )
        );
    }
}
