/*
 * Runs the login screen. It fills the phone number from saved account info, shows a
 * privacy-consent dialog until the user agrees, and passes the phone, the password text and an
 * edited flag to LoginPresenter. When keep-password is on and the activity starts with flag 200
 * and a saved password, the field shows one asterisk per saved character and login fires at once.
 * isPwdChanged links the parts: onResume clears it, the password watcher sets it on the first edit
 * and resets the masked text, and Login receives it. The keep-password choice lives in SPConfig
 * and is read again at each resume.
 */
package com.belnotec.pay.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnotec.pay.R;
import com.belnotec.pay.appconfig.SPConfig;
import com.belnotec.pay.presenter.LoginPresenter;
import com.belnotec.pay.util.ActivityUtil;
import com.belnotec.pay.util.LogUtil;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnBindViewListener;
import com.timmy.tdialog.listener.OnViewClickListener;

import java.util.HashMap;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 电话号码输入框
     */
    private TextView mLoginTelText;
    /**
     * 密码输入框
     */
    private TextView mLoginPwdText;

    /**
     * 记住密码
     */
    private ImageView mAutoLoginImg;

    private LoginPresenter mLoginPresenter;

    private Context mContext;


    /**
     * Set in initview and then read by onResume and processKeepPassword, so initview must run
     * before either.
     */
    private SPConfig mSPConfig;

    /**
     * True once the password field has been edited since the last onResume. The watcher uses it to
     * act only on the first edit, and onClick passes it to Login.
     */
    private boolean isPwdChanged = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loging);
        mContext = this;

        // The presenter is created before initview because initview may call performClick on the
        // login button, which calls mLoginPresenter.Login.
        mLoginPresenter = new LoginPresenter(mContext);

        initview();
        // The dialog appears on every launch until the user agrees, which stores
        // is_agreement_privacy as true.
        if (!SPConfig.getInstance(this).getValueBoolean("is_agreement_privacy")) {
            initPrivacyDialog();
        }

    }

    private void initPrivacyDialog() {
        getResources().getDisplayMetrics();

        // The dialog cannot be dismissed by an outside touch. Back or disagree finishes the
        // activity, so the screen stays open only after agreement.
        new TDialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.privacy_layout)
                .setScreenWidthAspect(this, 0.85f)
                .setScreenHeightAspect(this, 0.45f)
                .setGravity(Gravity.CENTER)//设置弹窗display位置
                .setTag("DialogTest")
                .setDimAmount(0.6f)
                .setCancelableOutside(false)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                })
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder viewHolder) {
                        // The string must contain 《 and 》. The first pair (indexOf) links to the
                        // service agreement and the last pair (lastIndexOf) to the privacy policy.
                        // Each range ends at the closing bracket plus one so the bracket is
                        // included. For "Read 《A》 and 《B》", indexOf gives 5 and 7, so the span
                        // covers 5 to 8, "《A》". With only one pair, both links cover the same
                        // text.
                        String str2 = getResources().getString(R.string.mine_tips_str2);
//为了让一个TextView中的一部分文字可以点击，我们需要借助ClickableSpan这个类来实现
                        SpannableString spannableString = new SpannableString(str2);
                        spannableString.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                Bundle b = new Bundle();
                                b.putString("url", "http://dev.payapp.example/api.php/setting/privacy");
                                b.putString("title", "隐私协议");
                                ActivityUtil.StartIntentPost(LoginActivity.this, MyWebViewActivity.class, b);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint paint) {
                                super.updateDrawState(paint);
                                paint.setUnderlineText(false);//去掉下划线
                            }
                        }, str2.lastIndexOf("《"), str2.lastIndexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        spannableString.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                Bundle b = new Bundle();
                                b.putString("url", "http://dev.payapp.example/api.php/setting/service");
                                b.putString("title", "服务协议");
                                ActivityUtil.StartIntentPost(LoginActivity.this, MyWebViewActivity.class, b);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint paint) {
                                super.updateDrawState(paint);
                                paint.setUnderlineText(false);//去掉下划线
                            }
                        }, str2.indexOf("《"), str2.indexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
//设置部分文字颜色
                        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(getResources().getColor(R.color.gold));
                        spannableString.setSpan(foregroundColorSpan1, str2.lastIndexOf("《"), str2.lastIndexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.gold));
                        spannableString.setSpan(foregroundColorSpan2, str2.indexOf("《"), str2.indexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


                        TextView tvStr2 = (TextView) viewHolder.getView(R.id.tvStr2);
                        tvStr2.setMovementMethod(LinkMovementMethod.getInstance());//不设置 没有点击事件
                        tvStr2.setText(spannableString);
                    }
                })
                .addOnClickListener(R.id.tvUnagree, R.id.tvAgree)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                        switch (view.getId()) {

                            case R.id.tvUnagree:
                                finish();
                                break;
                            case R.id.tvAgree:
                                // The flag is stored before the dialog is dismissed, so the next
                                // onCreate skips the dialog.
                                SPConfig.getInstance(LoginActivity.this).setValueBoolean("is_agreement_privacy", true);
                                tDialog.dismiss();
                                break;
                        }
                    }
                }).setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            finish();
                            return true;
                        } else {
                            return false;
                        }
                    }
                }).create()
                .show();
    }

    private void initview() {
        // getExtras() must return a bundle here, since getInt is called on it directly. A flag of
        // 200 is the only value that triggers auto-login below.
        Bundle bundle = getIntent().getExtras();
        int flag = bundle.getInt("flag", 0);

        mSPConfig = SPConfig.getInstance(getApplicationContext());
        HashMap<String, String> infoMap = mSPConfig.getAccountInfo();

        mLoginTelText = (TextView) findViewById(R.id.loging_text_tel);
        mLoginTelText.setText(infoMap.get("username"));
        mLoginPwdText = (TextView) findViewById(R.id.loging_text_pwd);

        TextView registerBtn = (TextView) findViewById(R.id.login_register);
        registerBtn.setOnClickListener(this);
        findViewById(R.id.keep_password).setOnClickListener(this);
        mAutoLoginImg = (ImageView) findViewById(R.id.loging_img_select);

        TextView login_btn_ok = (TextView) findViewById(R.id.login_btn_ok_);
        login_btn_ok.setOnClickListener(this);

        // With keep-password on, the icon shows selected and the saved password may be restored.
        // With it off, the field is emptied.
        if (mSPConfig.getKeepPassword()) {
            mAutoLoginImg.setBackgroundResource(R.drawable.select_up);

            // Auto-login needs flag 200 and a non-empty saved password. The field then shows a
            // mask of the right length, not the password itself.
            if ((flag == 200) && !"".equals(infoMap.get("password"))) {
                // pswlenth is the saved password length and must parse as an integer. The loop
                // adds one asterisk per count, so "6" gives "******".
                int passwordLenth = Integer.valueOf(infoMap.get("pswlenth"));
                LogUtil.e("passwordLenth: = " + passwordLenth);
                String pwdtxet = "";
                while (passwordLenth-- > 0) {
                    pwdtxet += "*";
                }
                LogUtil.e("pwdtxet: = " + pwdtxet);
                mLoginPwdText.setText(pwdtxet);

                // performClick calls onClick at once, so Login receives the asterisk text with
                // isPwdChanged still false.
                login_btn_ok.performClick();
            }

        } else {
            mAutoLoginImg.setBackgroundResource(R.drawable.select);
            mLoginPwdText.setText("");
        }

        findViewById(R.id.loging_text_forget_).setOnClickListener(this);

        // The watcher is attached only after the mask is written and the login click has fired, so
        // writing the mask does not count as an edit.
        addListener();

    }

    private void addListener() {
        mLoginPwdText.addTextChangedListener(new TextWatcher() {
            private int changLen = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                changLen = s.length();//记录修改前的字符串长度
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changLen = s.length() - changLen;//通过修改后的长度减去修改前的长度，得出增加或删除的个数
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The first edit after a resume replaces masked or stale text. Typing "a" after
                // "******" gives changLen 1, so only the last character, "a", is kept, while a
                // paste or a delete gives another changLen and empties the field. The flag is set
                // before delete because delete fires this watcher again, and the set flag stops
                // that nested call from deleting more.
                if (!isPwdChanged) {
                    isPwdChanged = true;
                    if (changLen == 1) {
                        s.delete(0, s.length() - 1);//如果增加了一个字符，只保留最后一个字符
                    } else {
                        s.delete(0, s.length());//否则直接清空
                    }
                }
            }
        });
    }

    /**
     * Flips the stored keep-password setting and its icon. The field itself is cleared only at the
     * next onResume.
     */
    private void processKeepPassword() {
        if (mSPConfig.getKeepPassword()) {
            mSPConfig.setKeepPassword(false);
            mAutoLoginImg.setBackgroundResource(R.drawable.select);
        } else {
            mSPConfig.setKeepPassword(true);
            mAutoLoginImg.setBackgroundResource(R.drawable.select_up);
        }
    }

    @Override
    protected void onResume() {
        // When keep-password is off, every resume empties the field and saves the current phone
        // with an empty password and length "0". No masked password can then be restored at a
        // later launch.
        if (!mSPConfig.getKeepPassword()) {
            mAutoLoginImg.setBackgroundResource(R.drawable.select);
            mLoginPwdText.setText("");
            mSPConfig.setAccountInfo(mLoginTelText.getText().toString(), "", "0");
        }
        // This reset follows the setText above. setText("") fires the watcher and sets the flag,
        // and clearing it here makes the next real keystroke count as the first edit.
        isPwdChanged = false;
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Forgot-password and register both open RegisterActivity, and only the REGISTER_FLAG
            // value tells them apart.
            case R.id.loging_text_forget_:
                Bundle bundle = new Bundle();
                bundle.putInt(RegisterActivity.REGISTER_FLAG, RegisterActivity.REGISTER_FLAG_FORGET_PASSWORD);
                ActivityUtil.StartIntentPost(mContext, RegisterActivity.class, bundle);
                break;
            case R.id.keep_password:
                processKeepPassword();
                break;
            case R.id.login_register:
                Bundle b_register = new Bundle();
                b_register.putInt(RegisterActivity.REGISTER_FLAG, RegisterActivity.REGISTER_FLAG_REGISTER);
                ActivityUtil.StartIntentPost(mContext, RegisterActivity.class, b_register);

                break;
            case R.id.login_btn_ok_:
                // Sends the current field text, which may still be the asterisk mask, together
                // with isPwdChanged.
                mLoginPresenter.Login(mLoginTelText.getText().toString(), mLoginPwdText.getText().toString(), isPwdChanged);
                break;
            default:
                break;
        }
    }

}
