/*
 * Runs the payment center. Construction immediately fetches the payment channels and builds a
 * PayTypeViewController on them, and the channel the user confirms decides the path. A closed
 * channel (status "0") only shows a toast. The online-banking API and channel "10" open their own
 * screens with a bundle. Any other channel creates an order, confirms it, then routes by id: "3"
 * goes to card selection and "6" to a QR code. Each server step puts a new DialogUtil in
 * mDialogUtil and dismisses it in isSuccess, so the steps run one after another.
 */
package com.belnotec.pay.presenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.belnotec.pay.activity.NetPayActivity;
import com.belnotec.pay.activity.QRPayActivity;
import com.belnotec.pay.activity.QuckPaySelectBankCardActivity;
import com.belnotec.pay.activity.QuickPayChannelActivity;
import com.belnotec.pay.appconfig.SPConfig;
import com.belnotec.pay.application.CurrentApplication;
import com.belnotec.pay.bean.LoginData;
import com.belnotec.pay.bean.OrderStatusInfo;
import com.belnotec.pay.bean.PayCodeData;
import com.belnotec.pay.bean.Pay_typeInfo;
import com.belnotec.pay.connect.datamanager.AddOrderManager;
import com.belnotec.pay.connect.datamanager.PayTypeDataManager;
import com.belnotec.pay.connect.datamanager.QRPayURLManager;
import com.belnotec.pay.connect.datamanager.UpdateOrderManager;
import com.belnotec.pay.util.ActivityUtil;
import com.belnotec.pay.util.DialogUtil;
import com.belnotec.pay.util.MD5Util;
import com.belnotec.pay.view.controller.PayTypeViewController;

import java.util.ArrayList;

/**
 * 交易中心对应的P承载类
 */
public class PayCenterPresenter {

    private Context mContext;
    private SPConfig mSPConfig;
    private View mView;
    private PayTypeViewController mController;
    private PayTypeDataManager mDataManager;
    private DialogUtil mDialogUtil;
    //当前输入交易金额
    private String mAmount;
    //当前订单号
    private String mOrderNum;
    //判断是否累计交易量时的升级
    private boolean upGrade;

    /**
     * The channel request starts from the constructor. The view is handed to PayTypeViewController
     * only once the list arrives, and mController stays null until then.
     */
    public PayCenterPresenter(Context context, View view, String amount, boolean upGrade) {
        mContext = context;
        mView = view;
        mAmount = amount;
        this.upGrade = upGrade;
        mSPConfig = SPConfig.getInstance(context);
        getPayTypeData();
    }

    private void getPayTypeData() {
        mDialogUtil = new DialogUtil(mContext);
        mDataManager = new PayTypeDataManager(new PresenterInterface<ArrayList<Pay_typeInfo>>() {
            @Override
            public void getData(ArrayList<Pay_typeInfo> data) {
                mController = new PayTypeViewController(mContext, mView, data);
                mController.setListener(new PayTypeViewController.onConfirmPayListener() {
                    @Override
                    public void onConfirmPay(Pay_typeInfo info) {
                        // A constant-first equals, so a null status counts as open rather than
                        // throwing.
                        if("0".equals(info.getStatus())){
                            //通道不可用,当通道的status为0时,表示此通道暂时关闭
                            ActivityUtil
                                    .ShowToast(mContext, "通道正在升级中...");
                            return;
                        }
                        //先组成订单号
                        updateOrderNum();
                        // The API string is checked before the id, so a banking API wins even on
                        // channel "10".
                        if ("netpay::request_url".equals(info.getApi())) {
                            //网银支付
                            Bundle bundle = new Bundle();
                            bundle.putString("money", mAmount);
                            bundle.putString("goodname", "");
                            bundle.putString("pay_api", info.getApi());
                            bundle.putString("ptid", info.getId());
                            //跳转到网银支付界面
                            ActivityUtil.StartIntentPost(mContext, NetPayActivity.class, bundle);
                        } else if("10".equalsIgnoreCase(info.getId())){
                            //跳转到快捷通道选择
                            Bundle bundle = new Bundle();
                            // Only the quick-channel path passes upGrade on, along with the item
                            // id and channel name.
                            bundle.putBoolean("upGrade", upGrade);
                            bundle.putString("money", mAmount);
                            bundle.putString("goodname", "");
                            bundle.putString("pay_api", info.getApi());
                            bundle.putString("ptid", info.getId());
                            bundle.putString("itemid", info.getItemid());
                            bundle.putString("pay_name", info.getName());
                            //跳转到快捷通道界面
                            QuickPayChannelActivity.launch(mContext, bundle);
                        } else {
                            //都不是，走普通交易
                            addOrder(info);
                        }
                    }
                });

            }

            @Override
            public void showError(String msg) {
                ActivityUtil.ShowToast(mContext, msg);
            }

            @Override
            public void isSuccess(boolean success) {
                // Dismisses the list-loading dialog whether or not the request succeeded.
                mDialogUtil.dismiss();
            }
        });
        mDataManager.getPayTypeData();
    }

    /**
     * 组成订单数
     */
    public void updateOrderNum() {
        //订单规则: md5(手机号 + 毫秒数)
        LoginData userInfo = mSPConfig.getUserInfo();
        // e.g. mobile M and current millis T give "NO" + Md5(M + T), so each confirm within a
        // session gets a distinct number.
        mOrderNum = "NO" + MD5Util.Md5(userInfo.getProfile().getMobile()
                + System.currentTimeMillis());
    }

    /**
     * 上传交易信息
     * 若成功,则更新订单后去到对应支付界面
     */
    private void addOrder(final Pay_typeInfo info) {
        mDialogUtil = new DialogUtil(mContext);
        AddOrderManager addOrderManager = new AddOrderManager(new PresenterInterface<OrderStatusInfo>() {
            @Override
            public void getData(final OrderStatusInfo data) {
                // The next screens read everything from this bundle. "type" 1 and "bind_card" 3
                // are fixed values tied to the card selection and add-card screens.
                final Bundle bundle = new Bundle();
                bundle.putString("sn", data.getOrder_sn());
                bundle.putString("money", mAmount);
                bundle.putString("c_no", mOrderNum);
                bundle.putString("goodname", "");
                bundle.putString("pay_api", info.getApi());
                bundle.putString("ptid", info.getId());
                bundle.putString("itemid", info.getItemid());
                bundle.putString("pay_name", info.getName());
                //网页支付(1)、网页绑卡(3)，与卡选择、添加新卡界面对应
                bundle.putString("type", "1");
                bundle.putString("bind_card", "3");
                updateOrder(bundle);
            }

            @Override
            public void showError(String msg) {
                ActivityUtil.ShowToast(mContext, msg);
            }

            @Override
            public void isSuccess(boolean success) {
                // Only the add-order dialog closes here; updateOrder opens a new one if data
                // arrived.
                mDialogUtil.dismiss();
            }
        });
        addOrderManager.getAddOrder(mAmount, mOrderNum, info.getId());
    }

    private void updateOrder(final Bundle bundle) {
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
                // Dismissed before routing, so the next screen or QR dialog does not sit under
                // this one.
                mDialogUtil.dismiss();
                if (success) {
                    selectToPay(bundle);
                }

            }
        }).updateOrder(bundle.getString("sn"));

    }

    /**
     * 快捷支付,其他接口
     * 跳转到对应提交订单界面
     * @param bundle
     */
    private void selectToPay(Bundle bundle) {
        // Only ids "3" and "6" lead anywhere. For other ids the order is confirmed and nothing
        // further happens.
        switch (bundle.getString("ptid")) {
            case "3":
                // 快捷支付
                if (ActivityUtil.IsIdentifyDialog(mContext)) {
                    ActivityUtil.StartIntentPost(mContext,
                            QuckPaySelectBankCardActivity.class, bundle);
                }
                break;
            case "6":
                // 二维码支付
                toQrPay(bundle);
                break;
            default:
                break;
        }
    }

    /**
     * 跳转到二维码支付界面
     *
     * @param bundle
     */
    private void toQrPay(final Bundle bundle) {
        mDialogUtil = new DialogUtil(mContext);
        QRPayURLManager qrPayURLManager = new QRPayURLManager(new PresenterInterface<PayCodeData>() {
            @Override
            public void getData(PayCodeData payCodeData) {
                // The payment code from the response goes to QRPayActivity under "url", together
                // with the order data already in the bundle.
                bundle.putString("url", payCodeData.code);
                ActivityUtil.StartIntentPost(mContext, QRPayActivity.class, bundle);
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
        // The user id and name are read from the cached login info through the application
        // instance, not mContext.
        String itemId = bundle.getString("itemid");
        qrPayURLManager.getQRPayURL(SPConfig
                .getInstance(CurrentApplication.sApplication)
                .getUserInfo().getProfile().getId(), bundle.getString("sn"),
                SPConfig.getInstance(CurrentApplication.sApplication)
                        .getUserInfo().getProfile()
                        .getName(), itemId);
    }

}
