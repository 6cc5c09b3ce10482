package com.belnotec.pay.connect.datamanager;

import com.belnotec.pay.bean.BillData;
import com.belnotec.pay.connect.Api;
import com.belnotec.pay.connect.OkHttpManage;
import com.belnotec.pay.connect.RequestBodyUtil;
import com.belnotec.pay.connect.SubscriptionManager;
import com.belnotec.pay.presenter.PresenterInterface;

public class MyBillDataManager extends BaseDataManage<BillData> {

    public MyBillDataManager(PresenterInterface<BillData> presenterInterface) {
        super(presenterInterface);
    }

    /**
     * Values travel as strings, so the caller formats status and page. They are passed to
     * accountList by position, status first.
     */
    public void getMyBillData(String status,String page) {
        SubscriptionManager.getInstence().Subscribe(this, OkHttpManage.getInstence().
                getRequireInterface(Api.MY_BILL_URL).
                getMyBillData(
                        RequestBodyUtil.StringRequestBody(status),
                        RequestBodyUtil.StringRequestBody(page)
                )
        );
    }
}
