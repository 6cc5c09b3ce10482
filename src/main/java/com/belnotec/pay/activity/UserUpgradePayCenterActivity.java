/*
 * Lets the user choose how to pay for a level upgrade whose order sn and price arrive in the
 * launching intent under sn and updateMoney. Once the layout is set, the available pay types are
 * fetched and handed to PayTypeViewController, whose confirm callback calls selectToPay.
 * selectToPay builds a bundle with the order, amount, pay type fields and a fresh client order
 * number. It then opens either the quick-pay card screen or, after fetching a QR payment code, the
 * QR screen; both paths close this screen.
 */
package com.belnotec.pay.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belnotec.pay.R;
import com.belnotec.pay.appconfig.SPConfig;
import com.belnotec.pay.application.CurrentApplication;
import com.belnotec.pay.bean.PayCodeData;
import com.belnotec.pay.bean.Pay_typeInfo;
import com.belnotec.pay.connect.datamanager.PayTypeDataManager;
import com.belnotec.pay.connect.datamanager.QRPayURLManager;
import com.belnotec.pay.presenter.PresenterInterface;
import com.belnotec.pay.util.ActivityUtil;
import com.belnotec.pay.util.DialogUtil;
import com.belnotec.pay.util.MD5Util;
import com.belnotec.pay.view.controller.PayTypeViewController;

import java.util.ArrayList;

public class UserUpgradePayCenterActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    /**
     * Amount text from the previous screen, shown with a ¥ prefix and forwarded as money.
     */
    private String mAmount;

    private TextView amount_money_tv;//金额
    private PayTypeViewController mController;

    private DialogUtil mDialogUtil;
    /**
     * Order sn, forwarded to the next screen and used in the QR request.
     */
    private String mSn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mAmount = getIntent().getStringExtra("updateMoney");
        mSn = getIntent().getStringExtra("sn");
        setContentView(R.layout.activity_pay_center);
        initView();
        getPayTypeData();
    }

    private void initView() {
        TextView head_tv = (TextView) findViewById(R.id.head_text_title);
        head_tv.setText(R.string.pay_upgrade);
        amount_money_tv = (TextView) findViewById(R.id.amount_money_tv);
        amount_money_tv.setText("¥" + mAmount);

        findViewById(R.id.head_img_left).setOnClickListener(this);
    }

    private void getPayTypeData() {
        // Dialog shown while pay types load; isSuccess dismisses it.
        mDialogUtil = new DialogUtil(mContext);
        new PayTypeDataManager(new PresenterInterface<ArrayList<Pay_typeInfo>>() {
            @Override
            public void getData(ArrayList<Pay_typeInfo> data) {
                // The controller exists only after data arrives, so no pay type can be confirmed
                // before then.
                mController = new PayTypeViewController(mContext, findViewById(R.id.cash_pay_type), data);
                mController.setListener(new PayTypeViewController.onConfirmPayListener() {
                    @Override
                    public void onConfirmPay(Pay_typeInfo data) {
                        selectToPay(data);
                    }
                });
            }

            @Override
            public void showError(String error) {
                ActivityUtil.ShowToast(mContext, error);
            }

            @Override
            public void isSuccess(boolean successed) {
                mDialogUtil.dismiss();
            }
        }).getPayTypeData();
    }

    //去对应支付界面
    private void selectToPay(Pay_typeInfo data) {
        Bundle bundle = new Bundle();
        bundle.putString("sn", mSn);
        bundle.putString("money", mAmount);
        bundle.putString("remark", data.getId());
        // Client order number: NO followed by the MD5 of the user's mobile joined with the current
        // millisecond time, so taps at different moments give different numbers.
        String c_no = "NO" + MD5Util.Md5(SPConfig.getInstance(mContext).getUserInfo().getProfile().getMobile() + System.currentTimeMillis());
        bundle.putString("c_no", c_no);
        bundle.putString("goodname", "");

        bundle.putString("ptid", data.getId());
        bundle.putString("pay_api", data.getApi());
        bundle.putString("itemid", data.getItemid());
        bundle.putString("pay_name", data.getName());
        // Only ids "3" and "6" open a screen; any other id, including the netpay::request_url
        // case, leaves the user on this page.
        switch (data.getId()) {
            case "3"://快捷支付
                //网页支付(1)、网页绑卡(3)，与卡选择、添加新卡界面对应
                bundle.putString("type", "1");
                bundle.putString("bind_card", "3");
                // The card screen opens, and this page closes, only when IsIdentifyDialog returns
                // true.
                if (ActivityUtil.IsIdentifyDialog(mContext)) {
                    ActivityUtil.StartIntentPost(mContext, QuckPaySelectBankCardActivity.class, bundle);
                    finish();
                }
                break;
            case "6"://扫码支付
                toQrPay(bundle);
                break;
            case "netpay::request_url":
                break;
        }
    }

    /**
     * 去二维码支付
     */
    private void toQrPay(final Bundle bundle) {
        // Requests the QR payment code with the profile id, order sn, profile name and itemid; the
        // returned code goes into the bundle as url for QRPayActivity.
        mDialogUtil = new DialogUtil(mContext);
        QRPayURLManager manager = new QRPayURLManager(new PresenterInterface<PayCodeData>() {
            @Override
            public void getData(PayCodeData data) {
                bundle.putString("url", data.code);
                ActivityUtil.StartIntentPost(mContext, QRPayActivity.class, bundle);
                finish();
            }

            @Override
            public void showError(String error) {
                ActivityUtil.ShowToast(mContext, error);
            }

            @Override
            public void isSuccess(boolean successed) {
                mDialogUtil.dismiss();
            }
        });
        String itemid = bundle.getString("itemid");
        manager.getQRPayURL(SPConfig.getInstance(CurrentApplication.sApplication).getUserInfo().getProfile().getId(), bundle.getString("sn"),
                SPConfig.getInstance(CurrentApplication.sApplication).getUserInfo().getProfile().getName(), itemid);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_img_left:
                finish();
                break;

        }
    }
}
