/*
 * Posts payment data and types the reply as QuickPayH5Info for the presenter. The two
 * TianYanPay_Params methods send the same six string parts to the TIAN_YIN_PAY_URL service. The
 * map overload signs every entry and posts them, plus a sign part, to H5_PAY. Each call hands its
 * pending request, with this manager, to SubscriptionManager.
 */
package com.belnotec.pay.connect.datamanager;

import com.belnotec.pay.appconfig.AppConfig;
import com.belnotec.pay.bean.QuickPayH5Info;
import com.belnotec.pay.bean.TianYanPay_Params;
import com.belnotec.pay.connect.Api;
import com.belnotec.pay.connect.OkHttpManage;
import com.belnotec.pay.connect.RequestBodyUtil;
import com.belnotec.pay.connect.SubscriptionManager;
import com.belnotec.pay.presenter.PresenterInterface;
import com.belnotec.pay.util.MD5Util;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.RequestBody;

public class SubmitTianYanPayDataManager extends BaseDataManage<QuickPayH5Info>{


    public SubmitTianYanPayDataManager(PresenterInterface<QuickPayH5Info> presenter) {
        super(presenter);
    }

    public void SubmitTianYanPayData(TianYanPay_Params params){
        SubscriptionManager.getInstence().Subscribe(this, OkHttpManage.getInstence().getRequireInterface(Api.TIAN_YIN_PAY_URL)
                .submitTianYinPayData(RequestBodyUtil.StringRequestBody(params.getUsid()) ,RequestBodyUtil.StringRequestBody(params.getOrder_sn()),
                        RequestBodyUtil.StringRequestBody(params.getCard_id()),RequestBodyUtil.StringRequestBody(params.getIp()),RequestBodyUtil.StringRequestBody(params.getName())
                        ,RequestBodyUtil.StringRequestBody(params.getCard_no())));
    }

    public void SubmitTianYanPayData2(TianYanPay_Params params){
        SubscriptionManager.getInstence().Subscribe(this, OkHttpManage.getInstence().getRequireInterface(Api.TIAN_YIN_PAY_URL)
                .submitTianYinPayData(RequestBodyUtil.StringRequestBody(params.getUsid()) ,RequestBodyUtil.StringRequestBody(params.getOrder_sn()),
                        RequestBodyUtil.StringRequestBody(params.getCard_id()),RequestBodyUtil.StringRequestBody(params.getIp()),RequestBodyUtil.StringRequestBody(params.getName())
                        ,RequestBodyUtil.StringRequestBody(params.getCard_no())));
    }

        public void SubmitTianYanPayData2(Map<String,String> params) {

        // Keys are ordered by String.compareTo, so the signature does not depend on the caller's
        // map order; a null key would throw here.
        TreeMap<String,String> treemap = new TreeMap<String, String>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {

                return o1.compareTo(o2);
            }
        });

        // The parts go into a HashMap, so only the signature string, not the order of the sent
        // parts, is sorted.
        Map<String,RequestBody> param=new HashMap<>();
        treemap.putAll(params);
        Set<String> set=treemap.keySet();
        String key="";
        String value="";
        String sign="";
        for (String s:set){
            key=s;
            value=treemap.get(key);
            sign+=key+"="+value+"&";
            param.put(key,RequestBodyUtil.StringRequestBody(value));
        }
        // Drops the trailing "&". For example, {b=2, a=1} gives "a=1&b=2". An empty map leaves
        // sign empty, so this throws before the try is reached.
        sign=sign.substring(0,sign.length()-1);
        try {
            // The digest covers the joined pairs, then "@", then AppConfig.sign, such as the MD5
            // of "a=1&b=2@" followed by that value. It is sent as the extra "sign" part.
            sign=MD5Util.Md5(sign+"@"+AppConfig.sign);
            param.put("sign",RequestBodyUtil.StringRequestBody(sign));
            SubscriptionManager.getInstence().Subscribe(this, OkHttpManage.getInstence().getRequireInterface(Api.H5_PAY)
                    .submitH5PayData(param));
        } catch (Exception e) {
            // A failure in hashing or in starting the request is only printed here; the caller
            // gets no exception.
            e.printStackTrace();
        }
    }
}
