/*
 * Uploads one file to UPLOAD_FILE_URL together with a tag. The reply reaches the presenter as
 * ResultUrl.
 */
package com.belnotec.pay.connect.datamanager;

import com.belnotec.pay.bean.ResultUrl;
import com.belnotec.pay.connect.Api;
import com.belnotec.pay.connect.OkHttpManage;
import com.belnotec.pay.connect.RequestBodyUtil;
import com.belnotec.pay.connect.SubscriptionManager;
import com.belnotec.pay.presenter.PresenterInterface;

import java.io.File;

public class UploadFileManager extends BaseDataManage<ResultUrl> {

    public UploadFileManager(PresenterInterface<ResultUrl> presenter) {
        super(presenter);
    }

    /**
     * The tag goes as a plain string part and the file as a multipart file part built by
     * RequestBodyUtil. Each call starts one request.
     */
    public void uploadFile(String tag, File file) {
        SubscriptionManager.getInstence().Subscribe(this, OkHttpManage.getInstence().getRequireInterface(Api.UPLOAD_FILE_URL)
                .uploadFile(RequestBodyUtil.StringRequestBody(tag),RequestBodyUtil.FileMultipartBodyPart(file)));
    }


}
