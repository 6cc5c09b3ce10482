/*
 * Lets the user withdraw part of a usable balance passed in through the intent, showing the fee
 * and the net amount while the amount is typed. initView reads the intent extras and the stored
 * rate records, and keeps the records whose ptid matches as parallel channel lists. It then picks
 * the row for settlement_type, and SelectType fixes the limits and the fee display. Each edit of
 * the amount field calls count, which prices the amount from the preferential data that counts
 * loads when own is "1", or else from the channel rate. getCash checks the amount against
 * min_money, max_money and total, picks the request by type and settlement_type, and opens the
 * result screen on success.
 */
package com.belnotec.pay.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belnotec.pay.R;
import com.belnotec.pay.adapter.GetmoneyItemAdapter;
import com.belnotec.pay.appconfig.SPConfig;
import com.belnotec.pay.bean.PreferenceInfo;
import com.belnotec.pay.bean.fee_rateInfo;
import com.belnotec.pay.connect.Api;
import com.belnotec.pay.connect.datamanager.CashOutManager;
import com.belnotec.pay.connect.datamanager.PreferencePayManager;
import com.belnotec.pay.presenter.PresenterInterface;
import com.belnotec.pay.util.ActivityUtil;
import com.belnotec.pay.util.DialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetMoneyActivity extends BaseActivity implements View.OnClickListener {

    private TextView text_title;
    private ListView mListview;
    private TextView text_fei, text_total_money, text_getmoney;
    /**
     * Parallel lists filled together in initView: the same index names, identifies and prices one
     * channel, and selectedIndex points into all three.
     */
    private List<String> ct_name = new ArrayList<String>();
    private List<String> ct_ctid = new ArrayList<String>();
    private List<String> fee_rate = new ArrayList<String>();
    private ArrayList<fee_rateInfo> rlist;
    private EditText edit_money;
    private SPConfig spConfig;
    /**
     * Row of the chosen channel; it must be set before channelRate or counts read fee_rate or
     * ct_ctid at that index.
     */
    private int selectedIndex = 0;
    private GetmoneyItemAdapter adapter;
    /**
     * t_money is the last amount parsed from the input field (0 when it holds none), and total is
     * the "usable" extra.
     */
    private Float Realy_money = 0.0F, t_money = 0.0F, total = 0.0F;// 实际到账金额,剩余可提现总金额
    /**
     * setLimit fixes these at 10 and 10000; getCash rejects amounts below the first or above the
     * second.
     */
    private float min_money = 0.00F, max_money = 0.00F;// 最小结算金额 ，最大结算金额
    /**
     * Set by count: "1" when the amount is priced from the preferential rate, otherwise "0".
     */
    private String doRight = "0";// 普通提现 时保存是否用权益
    /**
     * Replaced in initView by the "own" extra, which defaults to "0"; onCreate reads it only after
     * that.
     */
    private String own = "0";// 是否显示优惠信息
    private ProgressDialog pb;
    private Context context;
    private Map<Integer, Boolean> isSelected;
    private String ptid, type, settlement_type;
    private Button getmoney_btn_ok;
    private LinearLayout getmoney_right_ll, youhui_ll, youhuishuoming_ll;
    private TextView text_level_fee, bank_name_tv, bank_num_tv, text_level_name, text_right_limit, level_fee_tv_youhui,
            level_name_tv_youhui, youhuishuoming_tv, level_staticmin_tv, getmoney_explain_ctv,
            cash_tv_settlement_type, right_tv;
    private String[] level_string;
    /**
     * Copied as strings from the preference response in counts; count parses the surplus and the
     * rate only while isPrference is true.
     */
    private String str_newsurplus_money, str_maxnew_money, str_newfee_static_rate;
    private DialogUtil mDialogUtil;
    private boolean isShowExplain = false, isshowShouMing = false;
    private DialogUtil dialogUtil;
    /**
     * True once the preference response arrives; getCash clears it for types "2" and "5".
     */
    private Boolean isPrference = false;
    private Float d_newsurplus_money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash);
        context = this;
        spConfig = SPConfig.getInstance(this);
        pb = new ProgressDialog(GetMoneyActivity.this);
        pb.setMessage("正在提交,请稍候...");
        pb.setCancelable(false);
        // initView must run first, because it reads own and ptid and builds the channel lists
        // whose selected ctid counts sends.
        initView();
        SetOnLlistener();
        isShowBill();
        if (own.equals("1")) {// 显示优惠信息
            counts();
            youhui_ll.setVisibility(View.VISIBLE);
            getmoney_right_ll.setVisibility(View.VISIBLE);
        }
    }

    private void isShowBill() {
        // A missing type extra counts as "1", which hides the header link to the bill details.
        String types = getIntent().getExtras().getString("type", "1");
        if (!types.equals("1")) {
            right_tv.setVisibility(View.VISIBLE);
        } else {
            right_tv.setVisibility(View.GONE);
        }
    }

    private void SelectType() {
        String settlement_text = "";
        // selectedIndex must be set before setLimit and count, since both price through
        // channelRate at that index; count then re-prices whatever amount is already in the field.
        selectedIndex = initSelectType();
        if ("1".equals(settlement_type)) {
            settlement_text = "普通结算";
        } else if ("2".equals(settlement_type)) {
            settlement_text = "即时结算";
        }
        cash_tv_settlement_type.setText(settlement_text);
        setLimit();
        count(edit_money.getText().toString().trim());
    }

    /**
     * Returns 0, the first row, when settlement_type is neither "1" nor "2", or when no channel name
     * matches it.
     */
    private Integer initSelectType() {
        int selectedIndex = 0;
        Integer result = 0;
        for (int i = 0; i < ct_name.size(); i++) {
            Log.e("test", "ct_name.get(i)==" + ct_name.get(i));
        }

        // Takes the first channel whose name is the label for settlement_type; any later
        // duplicates are ignored.
        if ("1".equals(settlement_type)) {
            for (; selectedIndex < ct_name.size(); selectedIndex++) {
                if ("普通结算".equals(ct_name.get(selectedIndex))) {
                    result = selectedIndex;
                    break;
                }
            }
        } else if ("2".equals(settlement_type)) {
            for (; selectedIndex < ct_name.size(); selectedIndex++) {
                if ("即时结算".equals(ct_name.get(selectedIndex))) {
                    result = selectedIndex;
                    break;
                }
            }
        }
        return result;
    }

    public void initView() {
        isSelected = new HashMap<Integer, Boolean>();
        right_tv = (TextView) findViewById(R.id.head_right_tv);
        right_tv.setText("详情");
        right_tv.setOnClickListener(this);
        // ptid defaults to "0" when absent; it filters the rate records below and goes into every
        // request.
        ptid = getIntent().getExtras().getString("ptid", "0");
        type = getIntent().getExtras().getString("type");
        settlement_type = getIntent().getExtras().getString("settlement_type");
        getmoney_btn_ok = (Button) findViewById(R.id.getmoney_btn_ok);
        edit_money = (EditText) findViewById(R.id.cash_money);
        text_title = (TextView) findViewById(R.id.head_text_title);
        text_title.setText(getResources().getString(R.string.tixian_title));
        mListview = (ListView) findViewById(R.id.case_list);
        text_fei = (TextView) findViewById(R.id.cash_text_fei);
        text_total_money = (TextView) findViewById(R.id.cash_text_money);
        text_getmoney = (TextView) findViewById(R.id.cash_text_getmoney);
        cash_tv_settlement_type = (TextView) findViewById(R.id.cash_tv_settlement_type);
        // Float.parseFloat throws if the usable extra is missing or not a number, so callers must
        // pass it.
        total = Float.parseFloat(getIntent().getStringExtra("usable"));
        text_total_money.setText(getIntent().getStringExtra("usable"));
        text_getmoney.setText(Html.fromHtml("实际到账<font color=#FF6766>0.0</font>元"));
        text_level_fee = (TextView) findViewById(R.id.level_fee_tv);// 费率可能由等级或结算方式而定
        text_level_name = (TextView) findViewById(R.id.level_name_tv);
        text_right_limit = (TextView) findViewById(R.id.getmoney_right_limit_o);// 优惠剩余金额
        getmoney_right_ll = (LinearLayout) findViewById(R.id.getmoney_right_ll_o);

        youhui_ll = (LinearLayout) findViewById(R.id.youhui_ll);
        youhuishuoming_ll = (LinearLayout) findViewById(R.id.youhuishuoming_ll);
        getmoney_explain_ctv = (TextView) findViewById(R.id.getmoney_explain_ctv);
        getmoney_explain_ctv.setOnClickListener(this);
        level_name_tv_youhui = (TextView) findViewById(R.id.level_name_tv_youhui);
        level_fee_tv_youhui = (TextView) findViewById(R.id.level_fee_tv_youhui);
        youhuishuoming_tv = (TextView) findViewById(R.id.youhuishuoming_tv);
        level_staticmin_tv = (TextView) findViewById(R.id.level_staticmin_tv);// 最低提现费

        youhuishuoming_tv.setOnClickListener(this);
        text_level_name.setText(spConfig.getUserInfo().getProfile().getLevel().getName());
        own = getIntent().getExtras().getString("own", "0");
        Log.e("test", "own===" + own);
        bank_name_tv = (TextView) findViewById(R.id.cash_bank_name_tv);
        bank_num_tv = (TextView) findViewById(R.id.cash_bank_num_tv);
        if (spConfig.getUserInfo() != null || !spConfig.getUserInfo().getProfile().getBank_no().equals("")
                || spConfig.getUserInfo().getProfile().getBank_no().length() > 4) {
            bank_name_tv.setText(spConfig.getUserInfo().getProfile().getBank());
            // Shows at most the last four digits: a number "6222001234" shows "1234", and "12"
            // shows "12" because end drops to its length.
            int end = 4;
            int len = spConfig.getUserInfo().getProfile().getBank_no().length();
            if (len > end) {

            } else {
                end = len;
            }
            bank_num_tv.setText("尾号为"
                    + spConfig.getUserInfo().getProfile().getBank_no()
                            .substring(spConfig.getUserInfo().getProfile().getBank_no().length() - end));
        }

        // Keeps only the rate records whose ptid matches, in stored order, so the list rows follow
        // that order.
        rlist = (ArrayList<fee_rateInfo>) spConfig.getLevelFree();
        if (rlist != null && rlist.size() > 0) {
            for (int i = 0; i < rlist.size(); i++) {
                if (ptid.equals(rlist.get(i).getPtid())) {
                    ct_name.add(rlist.get(i).getCt_name());
                    Log.e("test", "rlist.get(i).getCt_name()==" + rlist.get(i).getCt_name());
                    ct_ctid.add(rlist.get(i).getCtid());
                    fee_rate.add(rlist.get(i).getFee_rate());
                }
            }
        }
        // The picker is built when channels were found, or for any type other than "1"; otherwise
        // a dialog reports that no rates were loaded and closes the screen on confirm.
        if ((!ct_ctid.isEmpty() && !fee_rate.isEmpty())|| !"1".equals(type)) {

            // isSelected is keyed by row position, with the row of settlement_type checked.
            for (int i = 0; i < ct_name.size(); i++) {
                // initSelectType returns the same row on every pass, so exactly one row is checked
                // whenever ct_name is not empty.
                if (i == initSelectType()) {
                    isSelected.put(i, true);
                } else {
                    isSelected.put(i, false);
                }
            }

            adapter = new GetmoneyItemAdapter(GetMoneyActivity.this, ct_name, isSelected);
            mListview.setAdapter(adapter);
            mListview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            // Sets selectedIndex and the fee display; count also runs here, before any preference
            // data can have arrived.
            SelectType();
        } else {
            dialogUtil = new DialogUtil(this, "未获取到提现费率", 1, new DialogUtil.OnCancleAndConfirmListener() {

                @Override
                public void confirm() {
                    finish();
                }

                @Override
                public void cancel() {
                }
            });
        }
    }

    private void setLimit() {
        // The limits are fixed values and are not read from the channel.
        min_money = 10.00F;
        max_money = 10000;
        float level_fee;
        // An extra rate applies only when the profile's outside flag is "1"; for example,
        // outside_rate "0.1" with channel rate "0.6" shows "0.70".
        if ("1".equals(spConfig.getUserInfo().getProfile().getOutside())) {
            level_fee = Float.valueOf(spConfig.getUserInfo().getProfile().getOutside_rate());
        } else {
            level_fee = 0.00F;
        }
        level_staticmin_tv.setText("2.0");
        // Type "2" shows a zero rate, in line with count's flat 2.00 fee for that type.
        if ("2".equals(type)) {
            text_level_fee.setText("0.00");
        }else{
            text_level_fee.setText(String.format("%.2f", level_fee + channelRate()));
        }
       
        edit_money.setHint("请输入金额 ");
    }

    /**
     * The rate of the selected channel, or 0 when no rates were loaded.
     */
    private float channelRate() {
        return Float.parseFloat((null == fee_rate || fee_rate.size() <= 0) ? "0" : fee_rate.get(selectedIndex));
    }

    void SetOnLlistener() {
        findViewById(R.id.head_img_left).setOnClickListener(this);
        getmoney_btn_ok.setOnClickListener(this);
        // Every change re-runs count, so the fee, the net amount and t_money follow the field as
        // it is typed.
        edit_money.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                count(s.toString().trim());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.head_img_left:
            finish();
            break;
        case R.id.getmoney_btn_ok:
            getCash();
            break;
        case R.id.youhuishuoming_tv:// 优惠说明 点击事件
            // Each tap flips the block between shown and hidden and swaps the arrow icon to match.
            if (!isshowShouMing) {
                isshowShouMing = true;
                youhuishuoming_tv.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        getResources().getDrawable(R.drawable.icon_bottom), null);
                youhuishuoming_ll.setVisibility(View.VISIBLE);
            } else {
                isshowShouMing = false;
                youhuishuoming_ll.setVisibility(View.GONE);
                youhuishuoming_tv.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        getResources().getDrawable(R.drawable.icon_in1), null);// 图标初始方向
            }
            break;

        case R.id.getmoney_explain_ctv:
            // Same toggle for the explanation block, tracked by isShowExplain.
            if (!isShowExplain) {
                findViewById(R.id.getmoney_explain).setVisibility(View.VISIBLE);
                isShowExplain = true;
                getmoney_explain_ctv.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        getResources().getDrawable(R.drawable.icon_bottom), null);
            } else {
                findViewById(R.id.getmoney_explain).setVisibility(View.GONE);
                isShowExplain = false;
                getmoney_explain_ctv.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        getResources().getDrawable(R.drawable.icon_in1), null);
            }
            break;
        case R.id.head_right_tv:// 跳转到账单界面
            // Only type "2" opens a screen; type "5" and other types do nothing.
            if (type.equals("2")) {
                ActivityUtil.StartIntent(this, SplitFragmentActivity.class);
            }else if(type.equals("5")){
               
            }

            break;
        }
    }

    private void counts() {
        mDialogUtil = new DialogUtil(context);
        // Falls back to ctid "1" when no channels were loaded; otherwise it uses the selected
        // channel's ctid.
        String ctid = (null == ct_ctid || ct_ctid.size() <= 0) ? "1" : ct_ctid.get(selectedIndex);// 暂时定1
        new PreferencePayManager(new PresenterInterface<PreferenceInfo>() {

            @Override
            public void getData(PreferenceInfo infos) {
                // Stores the figures that count uses; the shown fee changes only on the next edit
                // of the amount, since getData does not call count.
                isPrference = true;
                str_newsurplus_money = infos.getSurplus_money();
                str_maxnew_money = infos.getMoney();
                str_newfee_static_rate = infos.getFee_static_rate();
                text_right_limit.setText(str_newsurplus_money);// 右
                level_name_tv_youhui.setText(str_maxnew_money);// 左
                // Shows the used part of the quota: money "5000" with surplus "3000" gives 2000.0.
                Float right_lf = Float.parseFloat(str_maxnew_money) - Float.parseFloat(str_newsurplus_money);
                level_fee_tv_youhui.setText("" + right_lf);// 右
            }

            @Override
            public void showError(String message) {
                isPrference = false;
                mDialogUtil.dismiss();
            }

            @Override
            public void isSuccess(boolean success) {
                mDialogUtil.dismiss();
            }
        }).getPreference(ptid, ctid);
    }

    /**
     * An empty field, or a lone decimal point, counts as no amount, which getCash rejects; it returns
     * early and leaves the previous fee on screen. Below min_money, Realy_money is not updated, but
     * getCash rejects such amounts before reading it.
     */
    void count(String money) {
        if (money.equals("") || money.equals(".")) {
            t_money = 0F;
            return;
        }
        t_money = Float.parseFloat(money);

        if (t_money >= min_money) {
            // Preferential pricing applies up to and including the surplus, with fee = static rate
            // × amount and a floor of 2.00; for example, rate "0.006" on 500 gives a fee of 3.00,
            // and 497.0 arrives.
            if (isPrference && (t_money <= Float.parseFloat(str_newsurplus_money))) {// 申请的金额小于剩余权益金额
                doRight = "1";
                float fee = Float.parseFloat(str_newfee_static_rate);
                Float feeFloat = fee * t_money;
                if (feeFloat <= 2.0F) {
                    feeFloat = 2.00F;
                }
                String fei = String.format("%.2f", feeFloat);
                Float realyMoney = t_money - feeFloat;
                text_fei.setText(fei + "");
                text_getmoney.setText(Html.fromHtml("实际到账<font color=#FF6766>" + realyMoney + "</font>元"));
                this.Realy_money = realyMoney;
                if (isShowExplain) {
                }
            } else {
                doRight = "0";
                String fei = "";
                // Type "2" charges a flat 2.00; other types charge the channel rate as a percent
                // plus 2.00, so rate "0.6" on 1000 gives 6 + 2 = 8.00, and 992.00 arrives.
                if (t_money > 2) {
                    if ("2".equals(type)) {// 立即结算
                        fei = "2.00";
                        this.Realy_money = t_money - 2f;
                        text_fei.setText(fei);
                    } else {
                        Float feeFloat = channelRate() * t_money / 100 + 2F;
                        fei = String.format("%.2f", feeFloat);
                        this.Realy_money = t_money - feeFloat;
                        text_fei.setText(fei + "");
                    }
                }
                // 保留两位小数
                String realyMoney = String.format("%.2f", Realy_money);
                text_getmoney.setText(Html.fromHtml("实际到账<font color=#FF6766>" + realyMoney + "</font>元"));
            }
        } else {
            text_getmoney.setText(Html.fromHtml("实际到账<font color=#FF6766>0.0</font>元"));
        }
    }

    void getCash() {
        // The checks run in order, and exactly min_money passes; t_money is the value count last
        // parsed, which is 0 for an empty field.
        if (t_money < min_money) {
            ActivityUtil.ShowToast(GetMoneyActivity.this, "结算金额必须大于" + min_money + "元");
        } else if (t_money > max_money) {
            ActivityUtil.ShowToast(GetMoneyActivity.this, "单笔结算金额上限" + max_money + "元");
        } else if (t_money > total) {
            ActivityUtil.ShowToast(GetMoneyActivity.this, "结算金额超过可结算金额");
        } else {
            pb.show();
            CashOutManager cashOut = new CashOutManager(new PresenterInterface<Object>() {

                @Override
                public void getData(Object data) {
                }

                @Override
                public void showError(String message) {
                    ActivityUtil.ShowToast(GetMoneyActivity.this, message);
                }

                @Override
                public void isSuccess(boolean success) {
                    // The result screen receives Realy_money to two places and t_money as parsed,
                    // and this screen then closes.
                    if (success) {
                        Bundle bundle = new Bundle();
                        bundle.putString("money", String.format("%.2f", Realy_money));
                        bundle.putString("getmoney", "" + String.valueOf(t_money));
                        ActivityUtil.StartIntentPost(GetMoneyActivity.this, CashResultActivity.class, bundle);
                        finish();
                    }
                    // The progress dialog is dismissed here whether or not the request succeeded.
                    pb.dismiss();
                }
            });
            // Type "1" sends by settlement_type: "1" goes to CASH_URL, and "2" goes to the
            // withdraw URL with the user id; type "2" uses SPLIT_CASH_URL.
            if (type.equals("1")) {
                if ("1".equals(settlement_type)) {
                    cashOut.cashOut(Api.CASH_URL, ptid, settlement_type, t_money.toString(), " ");
                } else if ("2".equals(settlement_type)) {
                    // Both branches send the same request, whatever ptid is.
                    if(ptid.equals("3")){
                        cashOut.tianYanCashOut(Api.TIAN_YIN_WITHDRAW_DEPOSIT_URL, spConfig.getUserInfo().getProfile().getId(),
                                ptid, settlement_type, t_money.toString());
                    }else{
                        cashOut.tianYanCashOut(Api.TIAN_YIN_WITHDRAW_DEPOSIT_URL, spConfig.getUserInfo().getProfile().getId(),
                                ptid, settlement_type, t_money.toString());
                    }
                    
                } else {
                    // No endpoint for this settlement type: nothing is sent.
                    pb.dismiss();
                }
            } else if (type.equals("2")) {
                isPrference = false;
                cashOut.cashOut(Api.SPLIT_CASH_URL, ptid, settlement_type, t_money.toString(), " ");
            } else if(type.equals("5")){
                // Type "5" sends nothing and only closes the progress dialog.
                isPrference = false;
                pb.dismiss();
            }
            
        }
    }

}
