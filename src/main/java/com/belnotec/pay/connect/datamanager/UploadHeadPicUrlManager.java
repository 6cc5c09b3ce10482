/*
 * Sends a profile image value to UPLOAD_USER_PHOTO_URL as one string part. The reply reaches the
 * presenter as PhotoData.
 */
package com.belnotec.pay.connect.datamanager;

import com.belnotec.pay.bean.PhotoData;
import com.belnotec.pay.connect.Api;
import com.belnotec.pay.connect.OkHttpManage;
import com.belnotec.pay.connect.RequestBodyUtil;
import com.belnotec.pay.connect.SubscriptionManager;
import com.belnotec.pay.presenter.PresenterInterface;

public class UploadHeadPicUrlManager extends BaseDataManage<PhotoData> {

    public UploadHeadPicUrlManager(PresenterInterface<PhotoData> presenter) {
        super(presenter);
    }

    /**
     * Takes the image as text only. No file is read or uploaded here, unlike UploadFileManager,
     * and each call starts one request.
     */
    public void UploadHeadPicUrl(String profile_img){
        SubscriptionManager.getInstence().Subscribe(this, OkHttpManage.getInstence().getRequireInterface(Api.UPLOAD_USER_PHOTO_URL)
                .uploadHeadPicUrl(RequestBodyUtil.StringRequestBody(profile_img)));
    }
}
