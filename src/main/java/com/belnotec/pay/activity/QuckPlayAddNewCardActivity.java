/*
 * Runs the add-card step of quick pay: it collects card number, expiry, CVV and phone, binds the
 * card, then sends the resulting card code on to payment. The "bind_card" extra picks the binding
 * route: "1" binds through the API with no SMS code, "2" binds through the API after an SMS code
 * is sent, and "3" opens a web binding page whose result comes back through onActivityResult.
 * gotoPay then uses the "type" extra to choose between an H5 payment page and the native
 * UnionPayActivity. A Timer posts one message per second to a main-thread Handler to drive the SMS
 * countdown, and the isget and hasSendSms flags carry state between the click handlers and the
 * request callbacks.
 */
package com.belnotec.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.belnotec.pay.R;
import com.belnotec.pay.appconfig.SPConfig;
import com.belnotec.pay.bean.BindApiBean;
import com.belnotec.pay.bean.BindH5Bean;
import com.belnotec.pay.bean.Quck_Pay_Bank_Card_Info;
import com.belnotec.pay.bean.QuickPayH5Info;
import com.belnotec.pay.bean.TianYanPay_Params;
import com.belnotec.pay.connect.datamanager.BindByApiManager;
import com.belnotec.pay.connect.datamanager.BindByH5Manager;
import com.belnotec.pay.connect.datamanager.CardVerifiCodeManager;
import com.belnotec.pay.connect.datamanager.H5PayDataManager;
import com.belnotec.pay.presenter.PresenterInterface;
import com.belnotec.pay.util.ActivityUtil;
import com.belnotec.pay.util.AddressUtils;
import com.belnotec.pay.util.DialogUtil;
import com.belnotec.pay.util.LogUtil;
import com.belnotec.pay.util.NetWorkUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 快捷支付添加卡片界面
 */
public class QuckPlayAddNewCardActivity extends BaseActivity implements OnClickListener, PresenterInterface<Void> {
    private EditText userBankCardNo, edit_tel, edit_time, edit_cvv, edit_code;
    private TextView get_confirmation_tv, unionpay_order_amount_tv, userNmaeEt, userIdCardNoEt;
    private View rootView, rlSms;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Card passed in as the "bank_card_data" extra; when present, initData copies its values into
     * the input fields.
     */
    private Quck_Pay_Bank_Card_Info mCardInfo;
    /**
     * type picks the payment route in gotoPay, bind_card picks the binding route in loadData and
     * the SMS row visibility in initUI, and ptid is sent with every bind and SMS request;
     * initViews reads all three from intent extras.
     */
    private String type, bind_card, ptid;
    private DialogUtil waiting;
    private SPConfig spConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_card);
        initViews();
        initData();
    }

    private void initData() {
        // Fields are prefilled only when a card came in through the intent; otherwise they start
        // empty.
        if (mCardInfo != null) {
            userBankCardNo.setText(mCardInfo.getCard_id());
            edit_time.setText(mCardInfo.getValidity());
            edit_cvv.setText(mCardInfo.getCvn());
            edit_tel.setText(mCardInfo.getPhone());
        }
    }

    @Override
    public void getData(Void data) {
        setResult(RESULT_OK);
        // Builds payment parameters from the stored profile, the typed card number, the device
        // address and the order "sn" extra.
        TianYanPay_Params params = new TianYanPay_Params();
        params.setCard_no(spConfig.getUserInfo().getProfile().getCard_no());
        params.setCard_id(userBankCardNo.getText().toString());
        params.setIp(AddressUtils.getAddress());
        LogUtil.i("moble ip:" + AddressUtils.getAddress());
        params.setOrder_sn(getIntent().getStringExtra("sn"));
        params.setUsid(spConfig.getUserInfo().getProfile().getId());
        params.setName(spConfig.getUserInfo().getProfile().getName());
    }

    @Override
    public void isSuccess(boolean isSuccess) {
        // On failure, hides the waiting dialog and builds a notice dialog with the
        // card-verification-failed message.
        if (!isSuccess) {
            waiting.dismiss();
            DialogUtil dialogUtil = new DialogUtil(this, "温馨提示", 1, null);
            dialogUtil.setContent("银行卡认证未通过,请核对后再试");
            dialogUtil.setConfirm_Text_Color(getResources().getColor(R.color.gold));
        }
    }

    @Override
    public void showError(String errors) {
    }

    private void initViews() {
        // These extras must be read before initUI runs at the end of this method, because initUI
        // switches on bind_card.
        type = getIntent().getStringExtra("type");
        bind_card = getIntent().getStringExtra("bind_card");
        ptid = getIntent().getStringExtra("ptid");
        mCardInfo = (Quck_Pay_Bank_Card_Info) getIntent().getSerializableExtra("bank_card_data");
        edit_time = (EditText) findViewById(R.id.pay_edit_time);
        edit_cvv = (EditText) findViewById(R.id.pay_edit_cvv);
        edit_tel = (EditText) findViewById(R.id.pay_edit_tel);
        edit_code = (EditText) findViewById(R.id.confirmation_et);
        unionpay_order_amount_tv = (TextView) findViewById(R.id.unionpay_order_amount_tv);
        get_confirmation_tv = (TextView) findViewById(R.id.confirmation_code_tv);
        get_confirmation_tv.setOnClickListener(this);
        userNmaeEt = (TextView) findViewById(R.id.add_new_card_user_name);
        userIdCardNoEt = (TextView) findViewById(R.id.user_identity_card_num);
        userBankCardNo = (EditText) findViewById(R.id.card_no);
        rootView = findViewById(R.id.quck_pay_add_new_card_rootView);
        rlSms = findViewById(R.id.rl_sms);
        TextView tvTitle = (TextView) findViewById(R.id.head_text_title);
        tvTitle.setText("添加卡片");
        findViewById(R.id.head_img_left).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.confirm_add_new_card).setOnClickListener(this);
        // spConfig has to be set here, before the profile reads that follow.
        spConfig = SPConfig.getInstance(this);
        userNmaeEt.setText(spConfig.getUserInfo().getProfile().getName());
        StringBuffer stringBuffer = new StringBuffer();
        String card_no = spConfig.getUserInfo().getProfile().getCard_no();
        // Masks the ID number, keeping the first 3 and last 4 characters; an 18-character number
        // keeps indices 0–2 and 14–17 and shows 11 asterisks between them.
        for (int i = 0; i < card_no.length(); i++) {
            if (i < 3 || i > card_no.length() - 5) {
                stringBuffer.append(card_no.charAt(i));
            } else {
                stringBuffer.append("*");
            }
        }
        userIdCardNoEt.setText(stringBuffer);
        unionpay_order_amount_tv.setText(getIntent().getStringExtra("money"));
        initUI();
    }

    private void initUI() {
        // Only bind_card "2" needs an SMS code, so only that value shows the code row; any other
        // value leaves the layout's default visibility.
        switch (bind_card) {
            case "1":
            case "3":
                rlSms.setVisibility(View.GONE);// 不需要验证码
                break;
            case "2":
                rlSms.setVisibility(View.VISIBLE);// 需要验证码
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_add_new_card:
                // This is only a length check; the full field validation runs later in isNext,
                // inside each loadData branch.
                if (!checkUserInput()) {
                    return;
                }
                loadData();
                break;
            case R.id.confirmation_code_tv:
                // isget blocks further SMS requests while one is in flight or the countdown is
                // running.
                if (!isget) {
                    isget = true;
                    getIdentifyingCode();
                }
                break;
        }
    }

    /**
     * card_code comes either from the API bind response or from the web bind page's result.
     */
    private void gotoPay(String card_code) {
        if (waiting == null) {
            waiting = new DialogUtil(this);
        }
        if ("1".equals(type)) {
            h5Pay(card_code);
        } else if ("2".equals(type)) {
            Quck_Pay_Bank_Card_Info cardInfo = new Quck_Pay_Bank_Card_Info();
            cardInfo.setCard_code(card_code);
            cardInfo.setCvn(edit_cvv.getText().toString());
            cardInfo.setCard_id(userBankCardNo.getText().toString());
            cardInfo.setValidity(edit_time.getText().toString());
            cardInfo.setPhone(edit_tel.getText().toString());
            apiPay(cardInfo);
        } else {
            ActivityUtil.ShowToast(this, "暂不支付支付类型");
            finish();
        }
    }

    /**
     * Hands the card, order number and amount to UnionPayActivity, then finishes with RESULT_OK so
     * the caller sees success.
     */
    private void apiPay(Quck_Pay_Bank_Card_Info card_Info) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", card_Info);
        bundle.putString("sn", getIntent().getStringExtra("sn"));
        bundle.putString("money", getIntent().getStringExtra("money"));
        ActivityUtil.StartIntentPost(this, UnionPayActivity.class, bundle);
        setResult(RESULT_OK);
        finish();
    }

    private void h5Pay(String card_code) {
        // Submits the order number and card code; on data it opens the payment web page, passing
        // the url together with every original extra. isSuccess dismisses the dialog and closes
        // this screen whatever value it receives.
        waiting.show();
        new H5PayDataManager(new PresenterInterface<QuickPayH5Info>() {
            @Override
            public void isSuccess(boolean isSuccess) {
                waiting.dismiss();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void showError(String error) {
                ActivityUtil.ShowToast(QuckPlayAddNewCardActivity.this, error);
            }

            @Override
            public void getData(QuickPayH5Info data) {
                Bundle bundle = new Bundle();
                bundle.putString("url", data.url);
                bundle.putString("title", "快捷支付");
                bundle.putAll(getIntent().getExtras());
                ActivityUtil.StartIntentPost(QuckPlayAddNewCardActivity.this, TianYinWebPayActitvity.class, bundle);
            }
        }).SubmitTianYanPayData(getIntent().getStringExtra("sn"), card_code);
    }

    /**
     * 获取短信验证码
     */
    private void getIdentifyingCode() {
        // Checks the fields without requiring a code, since the code is the thing being requested;
        // a failed check clears isget so the user can tap again.
        if (!isNext(false)) {
            isget = false;
            return;
        }
        waiting = new DialogUtil(this);
        new CardVerifiCodeManager(new PresenterInterface() {
            @Override
            public void isSuccess(boolean isSuccess) {
                waiting.dismiss();
                if (isSuccess) {
                    // Setting this flag unlocks bind_card "2" in loadData.
                    hasSendSms = true;
                    // Shows the starting value right away; the first timer tick then fires with no
                    // delay.
                    get_confirmation_tv.setText("短信验证(" + time + "s)");
                    timeMeter();
                    ActivityUtil.ShowToast(QuckPlayAddNewCardActivity.this, getString(R.string.send_hint));
                }
            }

            @Override
            public void showError(String error) {
                ActivityUtil.ShowToast(QuckPlayAddNewCardActivity.this, error);
                // Restores the label, clears the flag and stops any countdown so the user can
                // request a code again.
                get_confirmation_tv.setText("获取验证码");
                isget = false;
                stopTimeMeter();
            }

            @Override
            public void getData(Object data) {
            }
        }).getIdentifyingCode(ptid, userBankCardNo.getText().toString().trim(), edit_cvv.getText().toString().trim(),
                edit_time.getText().toString().trim(), edit_tel.getText().toString().trim());
    }

    /**
     * 判断是否可以下一步
     */
    private Boolean isNext(Boolean isget_confirmation_tv) {
        // Checks run in order and the first one that fails shows its toast and returns false; the
        // code field is checked only when the argument is true.
        if (userBankCardNo.getText().toString().trim().length() < 12) {
            ActivityUtil.ShowToast(QuckPlayAddNewCardActivity.this, "请输入正确银行卡号");
            return false;
        } else if (edit_tel.getText().toString().trim().equals("")) {
            ActivityUtil.ShowToast(QuckPlayAddNewCardActivity.this, "请输入正确手机号");
            return false;
        } else if (edit_time.getText().toString().trim().equals("")
                || edit_time.getText().toString().trim().length() != 4) {
            ActivityUtil.ShowToast(QuckPlayAddNewCardActivity.this, "请输入正确有效期");
            return false;
        } else if (edit_cvv.getText().toString().trim().equals("")) {
            ActivityUtil.ShowToast(QuckPlayAddNewCardActivity.this, "请输入正确CVV2码");
            return false;
        } else if (isget_confirmation_tv && edit_code.getText().toString().trim().equals("")) {
            ActivityUtil.ShowToast(QuckPlayAddNewCardActivity.this, "请输入验证码");
            return false;
        } else if (!NetWorkUtil.isNetworkConnected(QuckPlayAddNewCardActivity.this)) {
            ActivityUtil.ShowToast(QuckPlayAddNewCardActivity.this, "网络没有连接");
            return false;
        }
        return true;
    }

    private boolean checkUserInput() {
        // isBank only asks for at least 6 characters, so the 12-character check is the one that
        // decides here.
        if (userBankCardNo.getText().toString().trim().length() < 12
                || !isBank(userBankCardNo.getText().toString().trim())) {
            ActivityUtil.ShowToast(QuckPlayAddNewCardActivity.this, "请输入正确银行卡号");
            return false;
        }
        return true;
    }

    /**
     * Each tick lowers time by one and updates the label. At zero it stops the timer, restores the
     * label, sets time to 180 so later countdowns start from 180 rather than 60, and clears isget.
     * Returning false also lets the Handler's own handleMessage run.
     */
    private Handler.Callback callback = new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            time--;
            get_confirmation_tv.setText("短信验证(" + time + "s)");
            if (time == 0) {
                stopTimeMeter();
                get_confirmation_tv.setText("获取验证码");
                time = 180;
                isget = false;
            }
            return false;
        }
    };
    /**
     * The Handler is built while the activity is constructed on the main thread, so timer-thread
     * messages update the views on the UI thread.
     */
    private Handler handler = new Handler(callback);
    private int time = 60;
    private Boolean isget = false;

    /**
     * Period of 1000 ms and delay of 0, so the first tick lands at once and the label goes from 60
     * to 59.
     */
    private void timeMeter() {
        timer = new Timer();

        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Does nothing when no timer is running, so the error path can call it at any time.
     */
    private void stopTimeMeter() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }
        }

    }

    private Boolean isBank(String numeberIdcard) {
        Boolean isCard = false;
        if (numeberIdcard.length() >= 6) {
            isCard = true;
        }
        return isCard;
    }

    public void loadData() {
        switch (bind_card) {
            case "1":
                bindByApi(false);
                break;
            case "2":
                // Code-bound binding requires a successful SMS send first; the flag is never
                // reset, so one send unlocks it for the life of the activity.
                if (!hasSendSms) {
                    ActivityUtil.ShowToast(this, "请先获取验证码");
                    return;
                }
                bindByApi(true);
                break;
            case "3":
                bindByH5();
                break;
            default:
                break;
        }
    }

    /**
     * hasCode makes isNext require the code field and decides whether the code is sent or null is
     * passed instead.
     */
    public void bindByApi(Boolean hasCode) {
        if (!isNext(hasCode)) {
            return;
        }
        waiting = new DialogUtil(this);
        new BindByApiManager(new PresenterInterface<BindApiBean>() {
            @Override
            public void isSuccess(boolean isSuccess) {

            }

            @Override
            public void getData(BindApiBean data) {
                // A successful bind goes straight to payment with the returned card code.
                gotoPay(data.getCard_code());
            }

            @Override
            public void showError(String error) {
                waiting.dismiss();
                ActivityUtil.ShowToast(getApplicationContext(), error);
            }
        }).bindcard_api(ptid, userBankCardNo.getText().toString().trim(), edit_cvv.getText().toString().trim(),
                edit_time.getText().toString().trim(), edit_tel.getText().toString().trim(), hasCode
                        ? edit_code.getText().toString().trim() : null);
    }

    public void bindByH5() {
        // The web bind page is started with request code 1, and its result is handled in
        // onActivityResult.
        if (!isNext(false)) {
            return;
        }
        waiting = new DialogUtil(this);
        new BindByH5Manager(new PresenterInterface<BindH5Bean>() {
            @Override
            public void isSuccess(boolean isSuccess) {
                waiting.dismiss();
            }

            @Override
            public void getData(BindH5Bean data) {
                Bundle bundle = new Bundle();
                bundle.putString("url", data.getUrl());
                bundle.putString("card_id", userBankCardNo.getText().toString().trim());
                bundle.putString("title", "绑卡");
                bundle.putAll(getIntent().getExtras());
                ActivityUtil.StartIntentForResult(QuckPlayAddNewCardActivity.this, BindCardWebActitvity.class, bundle,
                        1);
            }

            @Override
            public void showError(String error) {
                ActivityUtil.ShowToast(getApplicationContext(), error);
            }
        }).bindByH5(ptid, userBankCardNo.getText().toString().trim(), edit_cvv.getText().toString().trim(),
                edit_time.getText().toString().trim(), edit_tel.getText().toString().trim());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches bindByH5; only an OK result with extras moves on to payment.
        if (requestCode == 1 && resultCode == RESULT_OK && data.getExtras() != null) {
            gotoPay(data.getExtras().getString("card_code"));
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * True only after CardVerifiCodeManager reports success.
     */
    private boolean hasSendSms = false;


}
