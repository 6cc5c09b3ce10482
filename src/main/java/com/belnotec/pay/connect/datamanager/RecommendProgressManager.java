package com.belnotec.pay.connect.datamanager;

import com.belnotec.pay.bean.RecommendProgressData;
import com.belnotec.pay.connect.Api;
import com.belnotec.pay.connect.OkHttpManage;
import com.belnotec.pay.connect.RequestBodyUtil;
import com.belnotec.pay.connect.SubscriptionManager;
import com.belnotec.pay.presenter.PresenterInterface;

public class RecommendProgressManager extends BaseDataManage<RecommendProgressData> {
    public RecommendProgressManager(PresenterInterface<RecommendProgressData> presenterInterface) {
        super(presenterInterface);
    }

    /**
     * Fetches data for one upgrade_lfid from autoUpgrade/getNum. It is sent as a string body, and the
     * result is typed RecommendProgressData.
     */
    public void getRecommendProgressData(String upgrade_lfid){
        SubscriptionManager.getInstence().Subscribe(this,OkHttpManage.getInstence().
                getRequireInterface(Api.RECOMMEND_PROGRESS_URL).
                getRecommendProgressData(
                        RequestBodyUtil.StringRequestBody(upgrade_lfid)
                )
        );
    }
}
