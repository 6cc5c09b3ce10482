/*
 * Builds payment QR code URL requests in two forms that share one String-typed base. The
 * two-argument form calls one endpoint, and the four-argument form calls a different endpoint and
 * interface method. Both wrap each argument as a string request body and subscribe the call with
 * this manager through SubscriptionManager, so the overload the caller uses picks the endpoint.
 */
package com.belnotec.pay.connect.datamanager;

import com.belnotec.pay.connect.Api;
import com.belnotec.pay.connect.OkHttpManage;
import com.belnotec.pay.connect.RequestBodyUtil;
import com.belnotec.pay.connect.SubscriptionManager;
import com.belnotec.pay.presenter.PresenterInterface;

public class QRPayURLManager extends BaseDataManage<String> {
    public QRPayURLManager(PresenterInterface presenterInterface) {
        super(presenterInterface);
    }

    /**
     * sn goes first and itemid second, by position, and this form uses the GET_QRCODE_URL
     * endpoint.
     */
    public void getQRPayURL(String sn,String itemid){
        SubscriptionManager.getInstence().Subscribe(this, OkHttpManage.getInstence().
                getRequireInterface(Api.GET_QRCODE_URL).
                getQRPayURL(
                        RequestBodyUtil.StringRequestBody(sn),
                        RequestBodyUtil.StringRequestBody(itemid)
                )
        );
    }
    /**
     * The four-argument form goes to a different path and interface method. usid, order_sn, name
     * and itemid are sent by position.
     */
    public void getQRPayURL(String usid,String order_sn,String name,String itemid){
        // Java picks this overload by argument count, so a call with four strings always comes
        // here rather than to the two-argument form.
        SubscriptionManager.getInstence().Subscribe(this, OkHttpManage.getInstence().
                getRequireInterface(Api.TIAN_YIN_GET_QRCODE_URL).
                tianYinPayCode(
                        RequestBodyUtil.StringRequestBody(usid),
                        RequestBodyUtil.StringRequestBody(order_sn),
                        RequestBodyUtil.StringRequestBody(name),
                        RequestBodyUtil.StringRequestBody(itemid)
                )
        );
    }
}
