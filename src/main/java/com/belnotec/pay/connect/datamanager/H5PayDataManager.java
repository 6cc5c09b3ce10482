/*
 * Submits an H5 payment to the H5_PAY endpoint in one of two forms: a map whose keys are sorted
 * and signed with MD5, or a plain pair of order number and card code. The QuickPayH5Info reply
 * reaches the presenter.
 */
package com.belnotec.pay.connect.datamanager;

import com.belnotec.pay.appconfig.AppConfig;
import com.belnotec.pay.bean.QuickPayH5Info;
import com.belnotec.pay.connect.Api;
import com.belnotec.pay.connect.OkHttpManage;
import com.belnotec.pay.connect.RequestBodyUtil;
import com.belnotec.pay.connect.SubscriptionManager;
import com.belnotec.pay.presenter.PresenterInterface;
import com.belnotec.pay.util.MD5Util;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.RequestBody;

/**
 * API:api.php/payBangbang/h5_pay/
 */
public class H5PayDataManager extends BaseDataManage<QuickPayH5Info> {
    public H5PayDataManager(PresenterInterface<QuickPayH5Info> mPresenterInterface) {
        super(mPresenterInterface);
    }

    public void SubmitTianYanPayData2(Map<String, String> params) {
        // Keys are sorted in natural String order, so the signed string does not depend on the
        // caller's map order. A null key throws NullPointerException from this comparator.
        TreeMap<String, String> treeMap = new TreeMap(new Comparator<String>() {
            @Override
            public int compare(String obj1, String obj2) {
                return obj1.compareTo(obj2);
            }
        });
        String sign = "";
        Map<String, RequestBody> body = new HashMap<>();
        treeMap.putAll(params);
        // Sorted "key=value&" string, signed with MD5 of "<params>@<AppConfig.sign>"
        for (String key : treeMap.keySet()) {
            String value = treeMap.get(key);
            // For params {b=2, a=1} the loop builds "a=1&b=2&", and the trailing & is cut next.
            sign = sign + key + "=" + value + "&";
            body.put(key, RequestBodyUtil.StringRequestBody(value));
        }
        // An empty map leaves sign as "", and substring(0, -1) then throws
        // StringIndexOutOfBoundsException outside the try.
        sign = sign.substring(0, sign.length() - 1);
        try {
            // A caller-supplied sign key is included in the signed string, then replaced in the
            // body by the computed signature.
            body.put("sign", RequestBodyUtil.StringRequestBody(MD5Util.Md5(sign + "@" + AppConfig.sign)));
            SubscriptionManager.getInstence().Subscribe(this, OkHttpManage.getInstence().
                    getRequireInterface(Api.H5_PAY).submitH5PayData(body));
            return;
        } catch (Exception e) {
            // Exceptions are only printed, so the presenter gets no error callback from this
            // method.
            e.printStackTrace();
        }
    }

    /**
     * Sends only order_sn and card_code, with no sign field, to the same endpoint as
     * SubmitTianYanPayData2.
     */
    public void SubmitTianYanPayData(String order_sn , String card_code) {
        SubscriptionManager.getInstence().Subscribe(this,
                OkHttpManage.getInstence().getRequireInterface(Api.H5_PAY).h5_pay(RequestBodyUtil.StringRequestBody(order_sn), RequestBodyUtil.StringRequestBody(card_code)));
    }
}
