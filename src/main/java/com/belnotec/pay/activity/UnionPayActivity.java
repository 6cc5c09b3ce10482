/*
 * Collects card and identity details for a union-pay quick payment of one order, requests an SMS
 * code, then submits the payment with that code. onCreate reads the order sn, an optional saved
 * card and the amount from the intent extras, fetches the bank list and fills the form. When the
 * stored profile has a name and ID number, those fields are masked and locked. Tapping the code
 * button runs isNext without the code check and sends the request. On success hasSendSms is set
 * and a Timer drives a countdown through handler on the main thread. Submitting is refused until
 * hasSendSms is true, then runs isNext with the code check and sends sn, the saved card's code and
 * the typed code.
 */
package com.belnotec.pay.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnotec.pay.R;
import com.belnotec.pay.appconfig.SPConfig;
import com.belnotec.pay.bean.BankName;
import com.belnotec.pay.bean.BankNameData;
import com.belnotec.pay.bean.Quck_Pay_Bank_Card_Info;
import com.belnotec.pay.bean.SmsResultBean;
import com.belnotec.pay.bean.StatusInfo;
import com.belnotec.pay.connect.datamanager.BankNameListDataManager;
import com.belnotec.pay.connect.datamanager.SubmitUnionPayDataManager;
import com.belnotec.pay.connect.datamanager.UnionPayIdentifyingCodeManager;
import com.belnotec.pay.presenter.PresenterInterface;
import com.belnotec.pay.util.ActivityUtil;
import com.belnotec.pay.util.DialogUtil;
import com.belnotec.pay.util.NetWorkUtil;
import com.belnotec.pay.util.Tools;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class UnionPayActivity extends BaseActivity implements View.OnClickListener {

    private TextView text_title, text_right;
    private TextView get_confirmation_tv;
    private Context mContext;
    private EditText edit_bank, edit_name, edit_idcart, edit_time, edit_code, edit_cvv, edit_tel;
    private SPConfig spConfig;
    private ImageView pay_select_img_iv;
    private TextView pay_select_content_tv;
    private String sn;
    private String amount;
    private TextView unionpay_order_no_tv, unionpay_order_amount_tv;
    private String[] isbank = {"622155", "622157", "622156", "528020", "526855", "531659", "627067","356868","356869","622525"};
    /**
     * Replaced by the list from getBanklist once that request answers.
     */
    private ArrayList<BankName> banklist = new ArrayList<BankName>();
    private Timer timer; //定义timer对象
    private TimerTask timerTask;
    /**
     * The first countdown starts at 60. When it reaches zero the handler resets it to 180, so
     * every later countdown runs for 180 seconds.
     */
    private int time = 60; //定义读秒变量，初值60即为60秒
    /**
     * True from the moment a code request starts until the request fails, validation fails, or the
     * countdown ends. onClick ignores the code button while it is true.
     */
    private Boolean isget = false;//是否点击过获取验证码
    private Quck_Pay_Bank_Card_Info selectedBank;
    private DialogUtil dialog;
    /**
     * Unmasked profile name. The name field shows a masked copy, so isName returns this value
     * instead of the field text.
     */
    private String new_name = "";//修改之前的姓名
    /**
     * Unmasked profile ID number, used by isCard_no in place of the masked field text.
     */
    private String new_Card_no = "";//修改之前的身份证号
    /**
     * Set by the first successful code request and never cleared, so submit stays allowed after
     * the countdown ends.
     */
    private boolean hasSendSms = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unionpay);
        spConfig = SPConfig.getInstance(this);
        mContext = this;
        // getExtras() is read without a null check, so the launching intent must carry extras. The
        // amount comes under the key "money".
        sn = getIntent().getExtras().getString("sn");
        // May be null when no saved card was passed. initData then leaves the card fields
        // editable, and getIdentifyingCode sends no request.
        selectedBank = (Quck_Pay_Bank_Card_Info) getIntent().getExtras().getSerializable("data");
        amount = getIntent().getExtras().getString("money");
        // Runs asynchronously, so banklist is replaced only when the answer arrives.
        getBanklist();
        // initView must run before initData because initData writes into the card fields that
        // initView looks up.
        initView();
        initData();
        setMyListener();
    }

    private void initData() {

        if (selectedBank != null) {
            edit_time.setText(selectedBank.getValidity());
            edit_cvv.setText(selectedBank.getCvn());
            edit_tel.setText(selectedBank.getPhone());
            // The field shows text built by Tools.getSiginStr, while payment requests use
            // selectedBank.getCard_code rather than this field.
            edit_bank.setText(Tools.getSiginStr(selectedBank.getCard_id(), 4));

            edit_time.setEnabled(false);
            edit_cvv.setEnabled(false);
            edit_tel.setEnabled(false);
            edit_bank.setEnabled(false);
        }
    }

    /**
     * 控件初始化
     */
    void initView() {
        text_title = (TextView) findViewById(R.id.head_text_title);
        text_title.setText("银联支付");
        text_right = (TextView) findViewById(R.id.head_right_tv);
        text_right.setText("提交");
        text_right.setVisibility(View.VISIBLE);
        get_confirmation_tv = (TextView) findViewById(R.id.confirmation_code_tv);

        edit_bank = (EditText) findViewById(R.id.pay_edit_bank);
        edit_name = (EditText) findViewById(R.id.pay_edit_name);
        if (edit_name != null && spConfig.getUserInfo() != null && spConfig.getUserInfo().getProfile() != null && spConfig.getUserInfo().getProfile().getName() != null && !spConfig.getUserInfo().getProfile().getName().equals("")) {
            String name = spConfig.getUserInfo().getProfile().getName();
            // Replaces only the first character with an asterisk, so a three-letter name "ABC"
            // shows as "*BC".
            StringBuffer newName = new StringBuffer();
            for (int i = 0; i < name.length(); i++) {
                if (i != 0)
                    newName.append(name.charAt(i));
                else
                    newName.append("*");
            }
            edit_name.setText(newName.toString());
            new_name = spConfig.getUserInfo().getProfile().getName();
            edit_name.setEnabled(false);
        }

        edit_idcart = (EditText) findViewById(R.id.pay_edit_idcart);
        if (edit_idcart != null && spConfig.getUserInfo() != null && spConfig.getUserInfo().getProfile() != null && spConfig.getUserInfo().getProfile().getCard_no() != null && !spConfig.getUserInfo().getProfile().getCard_no().equals("")) {
            new_Card_no = spConfig.getUserInfo().getProfile().getCard_no();
            String card_no = spConfig.getUserInfo().getProfile().getCard_no();
            StringBuffer sb = new StringBuffer();
            // Keeps the first three and last four characters. For an 18-character number,
            // positions 3 to 13 become 11 asterisks. A number shorter than eight characters stays
            // unmasked because the range is empty.
            for (int i = 0; i < card_no.length(); i++) {
                if (i >= 3 && i <= card_no.length() - 5) {
                    sb.append("*");
                } else {
                    sb.append(card_no.charAt(i));
                }
            }
            edit_idcart.setText(sb.toString());
            edit_idcart.setEnabled(false);
        }

        edit_time = (EditText) findViewById(R.id.pay_edit_time);
        edit_cvv = (EditText) findViewById(R.id.pay_edit_cvv);
        edit_tel = (EditText) findViewById(R.id.pay_edit_tel);
        edit_code = (EditText) findViewById(R.id.confirmation_et);

        pay_select_img_iv = (ImageView) findViewById(R.id.pay_select_img_iv);
        // The agreement box starts ticked, and isNext refuses to continue while it is unticked.
        pay_select_img_iv.setSelected(true);
        pay_select_img_iv.setOnClickListener(this);
        pay_select_content_tv = (TextView) findViewById(R.id.pay_select_content_tv);
        pay_select_content_tv.setOnClickListener(this);
        // Html.fromHtml renders the font tag, so the terms text after the prefix is shown in red.
        String str_html = "我已阅读" + "<font color=#ff0000>" + getString(R.string.order_pay_text) + "</font>";
        pay_select_content_tv.setText(Html.fromHtml(str_html));
        unionpay_order_no_tv = (TextView) findViewById(R.id.unionpay_order_no_tv);
        unionpay_order_no_tv.setText(sn);
        unionpay_order_amount_tv = (TextView) findViewById(R.id.unionpay_order_amount_tv);
        unionpay_order_amount_tv.setText(amount);
    }

    /**
     * 控件监听
     */
    void setMyListener() {
        findViewById(R.id.head_img_left).setOnClickListener(this);
        text_right.setOnClickListener(this);
        get_confirmation_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_img_left:
                finish();
                break;
            case R.id.head_right_tv:
                // Submit is refused until a code request has succeeded at least once.
                if (!hasSendSms) {
                    ActivityUtil.ShowToast(this, "请先获取验证码");
                    return;
                }
                SubmitUnionPayData();
                break;
            case R.id.confirmation_code_tv:
                //获取验证码
                if (!isget) {
                    isget = true;
                    getIdentifyingCode();
                }

                break;
            case R.id.pay_select_img_iv:
                if (pay_select_img_iv.isSelected()) {
                    pay_select_img_iv.setSelected(false);
                } else {
                    pay_select_img_iv.setSelected(true);
                }
                break;
        }

    }

    /**
     * 提交银联支付
     */
    private void SubmitUnionPayData() {
        if (isNext(true)) {
            // Kept in a field so the isSuccess callback can dismiss it whatever the outcome.
            dialog = new DialogUtil(UnionPayActivity.this);
            SubmitUnionPayDataManager manager = new SubmitUnionPayDataManager(new PresenterInterface<StatusInfo>() {

                @Override
                public void getData(StatusInfo data) {
                    // The result screen gets sn and amount from this activity's intent, not from
                    // the returned StatusInfo.
                    ActivityUtil.ShowToast(mContext, getString(R.string.pay_complete));
                    Intent intent = new Intent(mContext, Pay_ResultActivity.class);
                    intent.putExtra("sn", sn);
                    intent.putExtra("amount", amount);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void showError(String error) {
                    ActivityUtil.ShowToast(mContext, error);
                }

                @Override
                public void isSuccess(boolean isSuccess) {
                    dialog.dismiss();
                }
            });
            // The sn is read again from the extras rather than from the field, and the code is the
            // trimmed text of edit_code.
            manager.SubmitUnionPayData(getIntent().getExtras().getString("sn"), selectedBank.getCard_code(), edit_code.getText().toString().trim());
        }
    }


    /**
     * 判断输入的信息是否正确
     *
     * @param iscode 是否校验验证码
     */
    private Boolean isNext(Boolean iscode) {
        // Checks run in a fixed order and stop at the first failure, showing its message as a
        // toast. The profile match comes first, then the presence and format of each field, then
        // the network and the agreement box.
        SPConfig spc = SPConfig.getInstance(UnionPayActivity.this);

        // isName returns the stored profile name when one exists, so this comparison checks typed
        // input only when the profile has no name, which may be null.
        if (!isName().equals(spc.getUserInfo().getProfile().getName())) {
            ActivityUtil.ShowToast(UnionPayActivity.this, "姓名与注册姓名不符");
            return false;
        }
        if (!isCard_no().equals(spc.getUserInfo().getProfile().getCard_no())) {
            ActivityUtil.ShowToast(UnionPayActivity.this, "身份证号与注册身份证不符");
            return false;
        }
        // After trimming, the card field must hold at least 12 characters.
        if (edit_bank.getText().toString().trim().length() < 12) {
            ActivityUtil.ShowToast(this, "请输入正确银行卡号");
            return false;
        }

        // An empty name reaches this check only when the stored profile name is itself an empty
        // string. A missing profile name makes the match above fail first.
        if ("".equals(isName())) {
            ActivityUtil.ShowToast(this, "请输入正确姓名");
            return false;
        }
        if ("".equals(isCard_no())) {
            ActivityUtil.ShowToast(this, "请输入正确身份证号");
            return false;
        }


        if (edit_tel.getText().toString().trim().equals("")) {
            ActivityUtil.ShowToast(this, "请输入正确手机号");
            return false;
        }
        // The expiry must be exactly four characters.
        if (edit_time.getText().toString().trim().equals("") || edit_time.getText().toString().trim().length() != 4) {
            ActivityUtil.ShowToast(this, "请输入正确有效期");
            return false;
        }
        if (edit_cvv.getText().toString().trim().equals("")) {
            ActivityUtil.ShowToast(this, "请输入正确CVV2码");
            return false;
        }
        // The SMS request passes false because no code exists yet, and submit passes true.
        if (iscode) {
            if (edit_code.getText().toString().trim().equals("")) {
                ActivityUtil.ShowToast(this, "请输入验证码");
                return false;
            }
        }

        if (!NetWorkUtil.isNetworkConnected(this)) {
            ActivityUtil.ShowToast(this, "网络没有连接");
            return false;
        }
        if (!pay_select_img_iv.isSelected()) {
            ActivityUtil.ShowToast(this, "请阅读并同意支付条款");
            return false;
        }
        return true;
    }

    /**
     * 获取支持的银行列表
     */
    private void getBanklist() {
        // Asynchronous fetch. A failure shows its text as a toast and leaves banklist unchanged.
        BankNameListDataManager bnldm = new BankNameListDataManager(new PresenterInterface<BankNameData>() {

            @Override
            public void getData(BankNameData data) {
                banklist = data.getList();
            }

            @Override
            public void showError(String error) {
                ActivityUtil.ShowToast(mContext, error);
            }

            @Override
            public void isSuccess(boolean isSuccess) {

            }
        });
        bnldm.getBankNameListData();
    }


    /**
     * 获取短信验证码
     */
    private void getIdentifyingCode() {
        if (isNext(false)) {

            dialog = new DialogUtil(UnionPayActivity.this);
            UnionPayIdentifyingCodeManager manager = new UnionPayIdentifyingCodeManager(new PresenterInterface<SmsResultBean>() {

                @Override
                public void getData(SmsResultBean data) {

                }

                @Override
                public void showError(String error) {
                    ActivityUtil.ShowToast(mContext, error);
                    // A failed request restores the button text, clears isget and stops any
                    // countdown, so the user can try again.
                    get_confirmation_tv.setText("获取验证码");
                    isget = false;
                    stopTimeMeter();
                }

                @Override
                public void isSuccess(boolean isSuccess) {
                    // The progress dialog closes on every outcome, and only a successful send
                    // starts the countdown.
                    dialog.dismiss();
                    if (isSuccess) {
                        hasSendSms = true;

                        // Shows the starting count at once. The first timer tick follows
                        // immediately and lowers it.
                        get_confirmation_tv.setText("短信验证(" + time + "s)");

                        timeMeter();
                        ActivityUtil.ShowToast(mContext, getString(R.string.send_hint));
                    }

                }
            });

            // The request is sent only when a card was passed in. Otherwise the dialog closes and the
            // button works again.
            if (selectedBank != null)
                manager.getIdentifyingCode(getIntent().getExtras().getString("sn"), selectedBank.getCard_code());
            else {
                dialog.dismiss();
                isget = false;
            }
        } else {
            // A failed validation clears isget at once, so the button can be tapped again.
            isget = false;
        }
    }

    /**
     * 读秒开启
     */
    private void timeMeter() {
        // The TimerTask runs on the Timer's own thread, so it only posts a message and handler
        // changes the view on the main thread. The period is 1000 ms with no initial delay.
        // Starting from 60, the first tick shows 59 at once and the 60th tick, about 59 seconds
        // later, reaches 0.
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
     * 读秒停止
     */
    private void stopTimeMeter() {
        // Does nothing when no timer exists, so the error callback can call it before any
        // countdown has started.
        if (timer != null) {
            timer.cancel();
            timer = null;
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }
        }
    }

    /**
     * Created during construction on the main thread, so its messages are handled there.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            time--;
            get_confirmation_tv.setText("短信验证" + "(" + time + "s)");

            // At zero the countdown stops, the button text is restored and isget is cleared. time
            // is set to 180 for the next countdown.
            if (time == 0) {
                stopTimeMeter();
                get_confirmation_tv.setText("获取验证码");
                time = 180;
                isget = false;
            }
            // Returning false lets Handler's own handleMessage run as well, which is not
            // overridden here.
            return false;
        }
    });


    /**
     * Uses the same test as initView, so it returns the unmasked profile name exactly when the
     * field was masked and locked, and the trimmed typed text otherwise.
     */
    private String isName() {
        String name = "";
        if (edit_name != null && spConfig.getUserInfo() != null && spConfig.getUserInfo().getProfile() != null && spConfig.getUserInfo().getProfile().getName() != null && !spConfig.getUserInfo().getProfile().getName().equals("")) {
            name = new_name;
        } else {
            name = edit_name.getText().toString().trim();
        }
        return name;
    }

    /**
     * Same rule for the ID number: the stored unmasked value when the field was masked, otherwise
     * the trimmed typed text.
     */
    private String isCard_no() {
        String card_no = "";
        if (edit_idcart != null && spConfig.getUserInfo() != null && spConfig.getUserInfo().getProfile() != null && spConfig.getUserInfo().getProfile().getCard_no() != null && !spConfig.getUserInfo().getProfile().getCard_no().equals("")) {
            card_no = new_Card_no;
        } else {
            card_no = edit_idcart.getText().toString().trim();
        }
        return card_no;
    }
}
