/*
 * Shows the cached user profile (mobile, name, ID number) with bank-card and photo-upload status,
 * and lets a user with an incomplete profile finish it and submit it. onCreate reads the profile
 * from SPConfig, copies its bank fields and photo paths into fields, then initContent sets labels
 * and editability from the numeric status. Tapping the bank or identify rows opens sub-screens
 * with a Bundle of current values; onActivityResult copies the returned values back and sets
 * bank_ok or identify_ok. Submitting runs check(), asks for confirmation, then sends everything
 * through CommitIdentifyDataManager. Both back paths go through checkIdentifyStatus, which may
 * prompt before finishing.
 */
package com.belnotec.pay.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnotec.pay.R;
import com.belnotec.pay.appconfig.SPConfig;
import com.belnotec.pay.bean.LoginData;
import com.belnotec.pay.bean.User_authInfo;
import com.belnotec.pay.bean.User_profile;
import com.belnotec.pay.connect.datamanager.CommitIdentifyDataManager;
import com.belnotec.pay.presenter.PresenterInterface;
import com.belnotec.pay.util.ActivityUtil;
import com.belnotec.pay.util.DialogUtil;
import com.belnotec.pay.util.LogUtil;
import com.belnotec.pay.util.TextUtil;

/**
 * 个人信息认证
 */
public class UserIdentifyActivity extends BaseActivity implements
        View.OnClickListener {
    private Context mContext;

    private User_profile user_profile;

    private TextView head_text_title;

    private TextView head_right_tv;
    private TextView identify_tv, hint_tv, bank_card_tv;
    private EditText account_et, username_et, identify_et;

    private ImageView icon_iv;

    /**
     * Status codes are compared with Integer.parseInt of the profile status string in initContent
     * and checkIdentifyStatus; onClick compares the raw string with "2" instead, which is the same
     * case as NOTPERFECT.
     */
    private final int PENDING = 0;// 待审核，不可编辑。
    private final int NORMAL = 1;// 正常(已认证)。
    private final int FREEZE = -1;// 冻结。
    private final int NOTPERFECT = 2;// 资料不完整，可编辑。
    /**
     * Used as the request code for the bank-card screen, and in initContent a status of 3 is
     * handled exactly like PENDING.
     */
    private final int BANK_CARD = 3;// 银行卡信息
    private final int IDENTIFY = 4;// 证件认证
    private final int ADDRESS = 5;
    /**
     * Request code for the photo example screen; onActivityResult treats its result the same way
     * as IDENTIFY.
     */
    private final int EXAMPLE = 6;// 示例图

    private TextView hint_content_tv;
    private DialogUtil finishDialogUtil;// 认证等待弹出框

    private String bank_cardno;// 银行卡号
    private String bank;// 开户银行
    private String bankname;// 开户支行
    private String provinceId;// 开户行省id
    private String cityId;// 开户行市id
    private String areaId;// 开户行区id

    /**
     * Filled from the profile's auth file (card_front, card_back, card_hand) or from the upload
     * screen's result, and sent back out when that screen is reopened.
     */
    private String bank_and_identification_card_path;// 带有银行卡与身份证照片的路径
    private String hand_bank_card_path;// 带有银行卡照片的路径
    private String hand_identification_card_path;// 带有身份证照片的路径

    private User_authInfo user_authInfo;

    /**
     * Set when the bank screen returns, or in initContent when an incomplete profile already has a
     * bank field; check() and checkIdentifyStatus fall back to the server's is_base_check flag
     * while it is false.
     */
    private boolean bank_ok = false;
    /**
     * Set only from upload results; otherwise the server's is_file_check flag decides whether
     * photos count as done.
     */
    private boolean identify_ok = false;

    /**
     * The order matters: initview loads user_profile and the views, getBankInfo reads bank fields
     * from that profile, and initContent uses those fields to label the bank row.
     */
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_personal_information);
        mContext = this;
        initview();
        getBankInfo();
        initContent();

    }

    /**
     * 初始化ui
     */
    private void initview() {
        // The auth file is taken from the same cached profile, so getImagePath can fill the photo
        // paths from it.
        user_profile = SPConfig.getInstance(getApplicationContext())
                .getUserInfo().getProfile();
        user_authInfo = user_profile.getAuth_file();
        findViewById(R.id.head_img_left).setOnClickListener(this);

        account_et = (EditText) findViewById(R.id.account_et);
        // The account (mobile) field is never editable on any status path.
        account_et.setEnabled(false);
        username_et = (EditText) findViewById(R.id.username_et);
        identify_et = (EditText) findViewById(R.id.identify_et);
        bank_card_tv = (TextView) findViewById(R.id.bank_card_tv);
        identify_tv = (TextView) findViewById(R.id.identify_tv);

        head_text_title = (TextView) findViewById(R.id.head_text_title);
        head_text_title.setText("我的资料");
        head_right_tv = (TextView) findViewById(R.id.head_right_tv);
        head_right_tv.setOnClickListener(this);

        icon_iv = (ImageView) findViewById(R.id.icon_iv);
        hint_tv = (TextView) findViewById(R.id.hint_tv);

        findViewById(R.id.bank_card_rl).setOnClickListener(this);
        findViewById(R.id.identify_rl).setOnClickListener(this);
    }

    /**
     * 获取银行卡信息
     */
    private void getBankInfo() {

        bank_cardno = user_profile.getBank_no();
        bank = user_profile.getBank();
        bankname = user_profile.getBank_name();
        provinceId = user_profile.getProvince_id();
        cityId = user_profile.getCity_id();
        areaId = user_profile.getArea_id();
    }

    /**
     * Only RESULT_OK is handled; a cancelled sub-screen leaves every field and flag unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (resultCode) {
            case RESULT_OK:
                // The cached profile is reloaded so later status and flag checks see what the
                // sub-screen saved; the photo path fields are not re-read from it here.
                user_profile = SPConfig.getInstance(getApplicationContext())
                        .getUserInfo().getProfile();
                user_authInfo = user_profile.getAuth_file();

                switch (requestCode) {
                    case BANK_CARD:
                        if (data != null) {
                            Bundle bundle = data.getExtras();
                            bank_cardno = bundle.getString("bank_cardno");
                            bank = bundle.getString("bank");
                            // The branch comes back under "subbranch", while onClick sends it as
                            // "bankname". Missing region ids default to "0", but bank_cardno and
                            // bank become null if their keys are absent.
                            bankname = bundle.getString("subbranch", "");
                            bank_card_tv.setText("已填写");
                            provinceId = bundle.getString("provinceId", "0");
                            cityId = bundle.getString("cityId", "0");
                            areaId = bundle.getString("areaId", "0");
                            bank_ok = true;
                        }

                        break;
                    case IDENTIFY:
                        if (data != null) {
                            Bundle bundle = data.getExtras();
                            bank_and_identification_card_path = bundle
                                    .getString("bank_and_identification_path",
                                            "");
                            hand_bank_card_path = bundle.getString(
                                    "hand_bank_path", "");
                            hand_identification_card_path = bundle.getString(
                                    "hand_identification_path", "");
                        }
                        // The label and flag are set even when no Intent data came back, so an
                        // empty result still marks photos as uploaded.
                        identify_tv.setText("已上传");
                        identify_ok = true;
                        break;
                    case EXAMPLE:
                        if (data != null) {
                            Bundle bundle = data.getExtras();
                            bank_and_identification_card_path = bundle
                                    .getString("bank_and_identification_path",
                                            "");
                            hand_bank_card_path = bundle.getString(
                                    "hand_bank_path", "");
                            hand_identification_card_path = bundle.getString(
                                    "hand_identification_path", "");
                        }
                        identify_tv.setText("已上传");
                        identify_ok = true;
                        break;
                    default:
                        break;
                }
                break;

            default:
                break;
        }
    }

    /**
     * Paths are loaded first so the identify row can pass them on. A null or non-numeric status
     * makes parseInt throw NumberFormatException. An unknown code leaves the fields blank but
     * still sets the hint text.
     */
    private void initContent() {
        getImagePath();
        LogUtil.i("statue:" + user_profile.getStatus());
        switch (Integer.parseInt(user_profile.getStatus())) {
            // Pending profiles are read-only and have no submit button.
            case PENDING:
            case BANK_CARD:
                head_right_tv.setVisibility(View.GONE);
                account_et.setText(user_profile.getMobile());
                username_et.setText(user_profile.getName());
                identify_et.setText(user_profile.getCard_no());
                account_et.setEnabled(false);
                username_et.setEnabled(false);
                identify_et.setEnabled(false);

                bank_card_tv.setText("已完善");
                identify_tv.setText("待审核");
                icon_iv.setImageResource(R.drawable.prompt_sh);
                break;
            // A verified profile shows a masked ID number and hides the submit button.
            case NORMAL:// 正常(已认证)。
                head_right_tv.setVisibility(View.GONE);
                account_et.setText(user_profile.getMobile());
                username_et.setText(user_profile.getName());

                String card_no = user_profile.getCard_no();
                StringBuffer content = new StringBuffer(card_no);
                // Only numbers longer than 15 characters are masked. The last 12 characters are
                // replaced by exactly 12 stars, so the length stays the same: "123456789012345678"
                // becomes "123456************". A 15-character number is shown in full.
                if (card_no.length() > 15) {
                    content.replace(card_no.length() - 12, card_no.length(),
                            "************");
                }

                identify_et.setText(content.toString());
                account_et.setEnabled(false);
                username_et.setEnabled(false);
                identify_et.setEnabled(false);

                bank_card_tv.setText("已完善");
                identify_tv.setText("已审核");
                icon_iv.setImageResource(R.drawable.icon_xz_bull);
                break;
            // Only this status shows the submit button, which checkIdentifyStatus relies on
            // through isShown().
            case NOTPERFECT:// 资料不完整，可编辑。
                head_right_tv.setVisibility(View.VISIBLE);
                head_right_tv.setText("提交");
                account_et.setText(user_profile.getMobile());
                username_et.setText(user_profile.getName());
                identify_et.setText(user_profile.getCard_no());

                TextUtil textUtil = TextUtil.getInstance();
                // The row shows "未填写" only when number, bank and branch are all empty; any one of
                // them filled counts the bank data as present.
                if (textUtil.isEmpty(bank_cardno) && textUtil.isEmpty(bank)
                        && textUtil.isEmpty(bankname)) {
                    bank_card_tv.setText("未填写");
                } else {
                    bank_card_tv.setText("已填写");
                    bank_ok = true;
                }
                // The photo label here comes only from the server flag; identify_ok stays false
                // until an upload result arrives.
                if (user_profile.getIs_file_check() == 0) {// 0未上传
                    identify_tv.setText("未上传");
                } else {
                    identify_tv.setText("已上传");
                }
                icon_iv.setImageResource(R.drawable.prompt_not);
                break;

            // Frozen profiles hide the submit button and mark both rows as frozen; the input
            // fields are filled but their enabled state is not changed here.
            case FREEZE:// 冻结。
                head_right_tv.setVisibility(View.GONE);
                account_et.setText(user_profile.getMobile());
                username_et.setText(user_profile.getName());
                identify_et.setText(user_profile.getCard_no());

                bank_card_tv.setText("已冻结");
                identify_tv.setText("已冻结");
                break;

            default:
                break;
        }
        // The server's status description is shown whatever the status is, including unknown
        // codes.
        hint_tv.setText(user_profile.getStatus_desc());
    }

    /**
     * With no auth file the three paths stay null, and those nulls are what the identify row puts
     * into its Bundle.
     */
    private void getImagePath() {
        if (null != user_authInfo) {
            bank_and_identification_card_path = user_authInfo.getCard_front();
            hand_bank_card_path = user_authInfo.getCard_back();
            hand_identification_card_path = user_authInfo.getCard_hand();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_img_left:// 返回
                checkIdentifyStatus();
                break;
            case R.id.bank_card_rl:// 银行卡
                // Current bank values go out under the same keys getBankInfo uses, so the
                // sub-screen can prefill them.
                Intent bank_card_intent = new Intent(UserIdentifyActivity.this,
                        UserIdentifyBindTheBankActivity.class);
                Bundle bank_card_bundle = new Bundle();
                bank_card_bundle.putString("bank_cardno", bank_cardno);
                bank_card_bundle.putString("bank", bank);
                bank_card_bundle.putString("bankname", bankname);
                bank_card_bundle.putString("provinceId", provinceId);
                bank_card_bundle.putString("cityId", cityId);
                bank_card_bundle.putString("areaId", areaId);

                String status = user_profile.getStatus();
                // IS_NOT_IDENTIFY is true only for an incomplete profile (status "2").
                if ("2".equals(status)) {// 资料不完整
                    bank_card_bundle.putBoolean("IS_NOT_IDENTIFY", true);
                } else {
                    bank_card_bundle.putBoolean("IS_NOT_IDENTIFY", false);
                }

                bank_card_intent.putExtras(bank_card_bundle);
                startActivityForResult(bank_card_intent, BANK_CARD);
                break;
            case R.id.identify_rl:// 认证
                Intent identify_intent = new Intent(UserIdentifyActivity.this,
                        UserIdentifyUploadPhotoActivity.class);
                Bundle identify_bundle = new Bundle();
                identify_bundle.putString("bank_and_identification_path",
                        bank_and_identification_card_path);
                identify_bundle.putString("hand_bank_path",
                        hand_bank_card_path);
                identify_bundle.putString("hand_identification_path",
                        hand_identification_card_path);
                // An incomplete profile first goes to the example screen under request code
                // EXAMPLE; every other status opens the upload screen directly under IDENTIFY.
                if ("2".equals(user_profile.getStatus())) {// 资料不完整
                    identify_bundle.putBoolean("IS_NOT_IDENTIFY", true);
                    Intent identifyExmpleIntent = new Intent(mContext,
                            UserIdentifyUploadPhotoExampleActivity.class);
                    identifyExmpleIntent.putExtras(identify_bundle);
                    startActivityForResult(identifyExmpleIntent, EXAMPLE);
                } else {
                    identify_bundle.putBoolean("IS_NOT_IDENTIFY", false);
                    identify_intent.putExtras(identify_bundle);
                    startActivityForResult(identify_intent, IDENTIFY);
                }

                break;
            case R.id.head_right_tv:// 提交

                // The dialog only appears after validation passes; only its confirm callback
                // starts the upload, and cancel does nothing.
                if (check()) {
                    new DialogUtil(mContext, "尊敬的用户，由于涉及资金安全，个人信息一经确认，则不可修改，请认真核对，确保信息真实准确。如有问题，请与客服人员联系。\n\n是否确认提交？",
                            "立即提交", "下次再说",
                            new DialogUtil.OnCancleAndConfirmListener() {

                                @Override
                                public void confirm() {
                                    CommitIdentifyData();
                                }

                                @Override
                                public void cancel() {
                                }
                            });
                }

                break;
            default:
                break;
        }
    }

    /**
     * 检测有没有完成
     *
     * @return
     */
    private boolean check() {
        // Checks run in a fixed order: account, name, ID number, bank data, photos. The first
        // failure shows a toast and returns false. Fields are trimmed, so whitespace-only input
        // counts as empty.
        TextUtil textUtil = TextUtil.getInstance();
        if (textUtil.isEmpty(account_et.getText().toString().trim())) {
            ActivityUtil.ShowToast(UserIdentifyActivity.this, "请填写您的账号");
            return false;
        } else if (textUtil.isEmpty(username_et.getText().toString().trim())) {
            ActivityUtil.ShowToast(UserIdentifyActivity.this, "请填写您的姓名");
            return false;
        } else if (textUtil.isEmpty(identify_et.getText().toString().trim())) {
            ActivityUtil.ShowToast(UserIdentifyActivity.this, "请填写您的身份证号");
            return false;
        }
        // Bank data passes if it was entered on this screen or the server reports it done. For
        // example, bank_ok false with is_base_check 1 passes.
        if (!bank_ok) {
            if (user_profile.getIs_base_check() == 0) {// 0未填写
                ActivityUtil.ShowToast(UserIdentifyActivity.this, "请填写您的银行卡信息");
                return false;
            }
        }
        // Photos follow the same rule: upload results here, or a non-zero is_file_check from the
        // server.
        if (!identify_ok) {
            if (user_profile.getIs_file_check() == 0) {// 0未上传
                ActivityUtil.ShowToast(UserIdentifyActivity.this, "请上传您的证件认证");
                return false;
            }
        }
        return true;
    }

    /**
     * 提交认证资料
     */
    private void CommitIdentifyData() {
        // The progress view is inflated without a parent, and its dialog is kept in a field so the
        // isSuccess callback can dismiss it.
        View view = LayoutInflater.from(UserIdentifyActivity.this).inflate(
                R.layout.dialog_progress, null);
        hint_content_tv = (TextView) view.findViewById(R.id.hint_content_tv);
        hint_content_tv.setText("正在提交中...");
        finishDialogUtil = new DialogUtil(UserIdentifyActivity.this, view);
        // On success the user gets a toast and the activity closes; on error only the error text
        // is toasted and the screen stays open. isSuccess dismisses the progress dialog.
        CommitIdentifyDataManager mCommitIdentifyDataManager = new CommitIdentifyDataManager(
                new PresenterInterface<LoginData>() {

                    @Override
                    public void getData(LoginData datas) {

                        ActivityUtil.ShowToast(mContext, "提交成功");
                        finish();
                    }

                    @Override
                    public void showError(String error) {

                        ActivityUtil.ShowToast(mContext, error);

                    }

                    @Override
                    public void isSuccess(boolean isSuccess) {
                        finishDialogUtil.dismiss();
                    }
                });
        // Name and ID number are sent untrimmed from the fields, the bank and region values from
        // the fields set by getBankInfo or onActivityResult, and a single space as the sixth
        // argument.
        mCommitIdentifyDataManager.commitIdentifyData(username_et.getText()
                        .toString(), identify_et.getText().toString(), bank, bankname,
                bank_cardno, " ", provinceId, cityId, areaId);
    }

    /**
     * 检测认证状态
     */
    private void checkIdentifyStatus() {
        // A verified profile closes at once. Otherwise the missing-photo prompt takes priority
        // over the missing-bank prompt, and the unsubmitted prompt comes only after both are
        // satisfied.
        int statue = Integer.valueOf(user_profile.getStatus());
        if (statue == NORMAL) {// 正常(已认证)
            finish();
        } else {

            if (user_profile.getIs_file_check() == 0 && !identify_ok) {//身份证没填写
                // Confirm ("继续完善") does nothing, so the user stays here to finish; only cancel
                // closes the activity.
                new DialogUtil(mContext, "您的身份信息未完善", "继续完善", "下次再说",
                        new DialogUtil.OnCancleAndConfirmListener() {

                            @Override
                            public void confirm() {

                            }

                            @Override
                            public void cancel() {
                                finish();
                            }
                        });
            } else if (user_profile.getIs_base_check() == 0 && !bank_ok) {// 银行卡没填写
                new DialogUtil(mContext, "您的银行信息未完善", "继续完善", "下次再说",
                        new DialogUtil.OnCancleAndConfirmListener() {

                            @Override
                            public void confirm() {

                            }

                            @Override
                            public void cancel() {
                                finish();
                            }
                        });
            } else {
                // The submit button is visible only for incomplete profiles. Pending or frozen
                // profiles that pass both checks close without a prompt: for example, status 0
                // with both server flags set to 1.
                if (head_right_tv.isShown()) {
                    new DialogUtil(mContext, "您的资料尚未提交", "立即提交", "下次再说",
                            new DialogUtil.OnCancleAndConfirmListener() {

                                @Override
                                public void confirm() {
                                    // Submitting from the back prompt still runs the same
                                    // validation as the header button. On failure only a toast
                                    // appears and the activity stays open.
                                    if (check()) {
                                        CommitIdentifyData();
                                    }
                                }

                                @Override
                                public void cancel() {
                                    finish();
                                }
                            });
                } else {
                    finish();
                }
            }
        }
    }

    /**
     * The back key is consumed by returning true, so the activity closes only through
     * checkIdentifyStatus; all other keys keep the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                checkIdentifyStatus();
                return true;

            default:
                return super.onKeyDown(keyCode, event);
        }
    }

}
