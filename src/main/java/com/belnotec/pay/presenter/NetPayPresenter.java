/*
 * Runs an online-banking payment as three chained server calls. addOrder creates an order from the
 * bundle's "money" and "ptid". updateOrder confirms it, and toNetPay fetches a payment URL and
 * opens it in a browser. Each stage starts the next only from its success callback. The bundle
 * passed to the constructor is filled along the way with "sn" (server order number) and "c_no"
 * (client number). bankSegment is held from addOrder until the URL request.
 */
package com.belnotec.pay.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.belnotec.pay.appconfig.SPConfig;
import com.belnotec.pay.bean.LoginData;
import com.belnotec.pay.bean.NetPayResult;
import com.belnotec.pay.bean.OrderStatusInfo;
import com.belnotec.pay.connect.datamanager.AddOrderManager;
import com.belnotec.pay.connect.datamanager.NetPayManager;
import com.belnotec.pay.connect.datamanager.UpdateOrderManager;
import com.belnotec.pay.util.ActivityUtil;
import com.belnotec.pay.util.DialogUtil;
import com.belnotec.pay.util.MD5Util;

public class NetPayPresenter {

    private Context mContext;

    private SPConfig mSPConfig;

    private String mOrderNum;

    private Bundle mBundle;
    private DialogUtil mDialogUtil;
    private String bankSegment;

    public NetPayPresenter(Context context, Bundle bundle) {
        mContext = context;
        mBundle = bundle;
        mSPConfig = SPConfig.getInstance(context);
    }

    /**
     * 组成订单数
     */
    private void updateOrderNum() {
        //订单规则: md5(手机号 + 毫秒数)
        LoginData userInfo = mSPConfig.getUserInfo();
        // e.g. mobile M and current millis T give "NO" + Md5(M + T). The number is regenerated on
        // each addOrder, so a retry gets a new one.
        mOrderNum = "NO" + MD5Util.Md5(userInfo.getProfile().getMobile()
                + System.currentTimeMillis());
    }

    public void addOrder(String bankSegment) {
        this.bankSegment = bankSegment;
        //先组成订单号
        updateOrderNum();
        AddOrderManager addOrderManager = new AddOrderManager(new PresenterInterface<OrderStatusInfo>() {
            @Override
            public void getData(OrderStatusInfo data) {
                // This writes into the caller's bundle, so the caller sees "sn" and "c_no"
                // afterwards.
                mBundle.putString("sn", data.getOrder_sn());
                mBundle.putString("c_no", mOrderNum);
                updateOrder(mBundle);
            }

            @Override
            public void showError(String msg) {
                ActivityUtil.ShowToast(mContext, msg);
            }

            @Override
            public void isSuccess(boolean success) {

            }
        });
        addOrderManager.getAddOrder(mBundle.getString("money"), mOrderNum, mBundle.getString("ptid"));
    }

    private void updateOrder(Bundle bundle) {
        mDialogUtil = new DialogUtil(mContext);
        new UpdateOrderManager(new PresenterInterface() {
            @Override
            public void getData(Object data) {

            }

            @Override
            public void showError(String msg) {
                 ActivityUtil.ShowToast(mContext,msg);
            }

            @Override
            public void isSuccess(boolean success) {
                // Dismissed before the next stage, which opens its own dialog.
                mDialogUtil.dismiss();
                if (success) {
                    toNetPay(bundle);
                }

            }
        }).updateOrder(bundle.getString("sn"));
    }

    private void toNetPay(Bundle bundle) {
        mDialogUtil = new DialogUtil(mContext);
        NetPayManager netPayManager = new NetPayManager(new PresenterInterface<NetPayResult>() {
            @Override
            public void getData(NetPayResult netPayResult) {
                // ACTION_VIEW with the BROWSABLE category hands the returned pay URL to an app
                // that can open web links.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(netPayResult.getPayUrl()));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                mContext.startActivity(intent);
            }

            @Override
            public void showError(String msg) {
                ActivityUtil.ShowToast(mContext, msg);
            }

            @Override
            public void isSuccess(boolean success) {
                mDialogUtil.dismiss();
            }
        });
        netPayManager.getNetPayURL(bundle.getString("sn"), bankSegment);

    }
}
