package com.belnotec.pay.connect.datamanager;

import com.belnotec.pay.bean.MyBranchOfficeData;
import com.belnotec.pay.connect.OkHttpManage;
import com.belnotec.pay.connect.RequestBodyUtil;
import com.belnotec.pay.connect.SubscriptionManager;
import com.belnotec.pay.presenter.PresenterInterface;

public class MyBranchOfficeManager extends BaseDataManage<MyBranchOfficeData> {
    public MyBranchOfficeManager(PresenterInterface<MyBranchOfficeData> presenterInterface) {
        super(presenterInterface);
    }

    /**
     * Sends uid, page, pagesize and mobile by position to user/childUser. Paging values are
     * strings, and the four must stay in the order the interface method declares.
     */
    public void getBranchOfficeData(String uid, String page, String pagesize, String mobile){
        SubscriptionManager.getInstence().Subscribe(this, OkHttpManage.getInstence().
                getRequireInterface("api.php/user/childUser/")
                .getBranchOfficeData(
                        RequestBodyUtil.StringRequestBody(uid),
                        RequestBodyUtil.StringRequestBody(page),
                        RequestBodyUtil.StringRequestBody(pagesize),
                        RequestBodyUtil.StringRequestBody(mobile)));
    }
}
