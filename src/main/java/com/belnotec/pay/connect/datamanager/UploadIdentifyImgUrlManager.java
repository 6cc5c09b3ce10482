/*
 * Sends the profiles string to UPLOAD_IDENTIFY_IMG_URL as one string part. The reply reaches the
 * presenter as LoginData.
 */
package com.belnotec.pay.connect.datamanager;

import com.belnotec.pay.bean.LoginData;
import com.belnotec.pay.connect.Api;
import com.belnotec.pay.connect.OkHttpManage;
import com.belnotec.pay.connect.RequestBodyUtil;
import com.belnotec.pay.connect.SubscriptionManager;
import com.belnotec.pay.presenter.PresenterInterface;

public class UploadIdentifyImgUrlManager extends BaseDataManage<LoginData> {

    public UploadIdentifyImgUrlManager(PresenterInterface<LoginData> presenter) {
        super(presenter);
    }

    /**
     * The whole profiles value goes in a single part, and this class passes it to RequestBodyUtil
     * unchanged. Each call starts one request.
     */
    public void uploadIdentifyImgUrl(String profiles){
        SubscriptionManager.getInstence().Subscribe(this, OkHttpManage.getInstence().getRequireInterface(Api.UPLOAD_IDENTIFY_IMG_URL)
                .uploadIdentifyImgUrl(RequestBodyUtil.StringRequestBody(profiles)));
    }
}
