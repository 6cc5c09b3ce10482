package com.belnotec.pay.connect.datamanager;

import com.belnotec.pay.connect.OkHttpManage;
import com.belnotec.pay.connect.RequestBodyUtil;
import com.belnotec.pay.connect.SubscriptionManager;
import com.belnotec.pay.presenter.PresenterInterface;

/**
 * Both overloads yield a String result. Java picks the endpoint by argument count: two arguments
 * for codePay2, four for payTianyin.
 */
public class QRPayURLManager extends BaseDataManage<String> {
    public QRPayURLManager(PresenterInterface presenterInterface) {
        super(presenterInterface);
    }

    public void getQRPayURL(String type,String uid){
        SubscriptionManager.getInstence().Subscribe(this, OkHttpManage.getInstence().
                getRequireInterface("api.php/codePay2/payCode/").
                getQRPayURL(
                        RequestBodyUtil.StringRequestBody(type),
                        RequestBodyUtil.StringRequestBody(uid)
                )
        );
    }
    /**
     * The four-argument form goes to a different path and interface method. Money, type, extension
     * and bank_account_id are sent by position.
     */
    public void getQRPayURL(String money,String type,String extension,String bank_account_id){
        SubscriptionManager.getInstence().Subscribe(this, OkHttpManage.getInstence().
                getRequireInterface("api.php/payTianyin/payCode/").
                tianYinPayCode(
                        RequestBodyUtil.StringRequestBody(money),
                        RequestBodyUtil.StringRequestBody(type),
                        RequestBodyUtil.StringRequestBody(extension),
                        RequestBodyUtil.StringRequestBody(bank_account_id)
                )
        );
    }
}
