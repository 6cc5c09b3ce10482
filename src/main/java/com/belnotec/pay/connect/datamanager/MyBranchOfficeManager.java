package com.belnotec.pay.connect.datamanager;

import com.belnotec.pay.bean.MyBranchOfficeData;
import com.belnotec.pay.connect.Api;
import com.belnotec.pay.connect.OkHttpManage;
import com.belnotec.pay.connect.RequestBodyUtil;
import com.belnotec.pay.connect.SubscriptionManager;
import com.belnotec.pay.presenter.PresenterInterface;

public class MyBranchOfficeManager extends BaseDataManage<MyBranchOfficeData> {
    public MyBranchOfficeManager(PresenterInterface<MyBranchOfficeData> presenterInterface) {
        super(presenterInterface);
    }

    /**
     * Sends status, lfid, keywords and page by position to user/childUser. The page is a
     * string, and the four must stay in the order the interface method declares.
     */
    public void getBranchOfficeData(String status, String lfid, String keywords, String page){
        SubscriptionManager.getInstence().Subscribe(this, OkHttpManage.getInstence().
                getRequireInterface(Api.MY_BRANCH_OFFICE_URL)
                .getBranchOfficeData(
                        RequestBodyUtil.StringRequestBody(status),
                        RequestBodyUtil.StringRequestBody(lfid),
                        RequestBodyUtil.StringRequestBody(keywords),
                        RequestBodyUtil.StringRequestBody(page)));
    }
}
