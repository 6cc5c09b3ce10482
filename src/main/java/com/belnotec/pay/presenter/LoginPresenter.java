/*
 * Drives login. Login checks the input, then either hashes the password or reuses a stored hash.
 * It saves the account info and sends the request through LoginManager, with this presenter as the
 * callback. On success, getData saves the profile and registers push alias and tags, then asks for
 * the fee rates of the user's level. The shared dialog is dismissed and the main screen opened
 * only when that second request reports success. If login fails, showError dismisses the dialog
 * and shows the message instead.
 */
package com.belnotec.pay.presenter;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.belnotec.pay.R;
import com.belnotec.pay.activity.NewMainActivity;
import com.belnotec.pay.appconfig.SPConfig;
import com.belnotec.pay.bean.LoginData;
import com.belnotec.pay.bean.fee_rateInfo;
import com.belnotec.pay.connect.datamanager.LevelFeeRateManager;
import com.belnotec.pay.connect.datamanager.LoginManager;
import com.belnotec.pay.util.ActivityUtil;
import com.belnotec.pay.util.DialogUtil;
import com.belnotec.pay.util.LogUtil;
import com.belnotec.pay.util.MD5Util;
import com.belnotec.pay.util.TextUtil;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class LoginPresenter implements PresenterInterface<LoginData> {

    private DialogUtil mDialogUtil;
    private Context mContext;
    private LoginManager mLoginManager;
    private SPConfig mSPConfig;
    /**
     * Labels picked by profile status: "0" to "4" index straight into this array, and "-1" is
     * mapped to index 4 separately.
     */
    private String[] status = new String[]{"未审核", "已开通", "信息不全", "初审通过", "冻结"};

    public LoginPresenter(Context context) {
        mContext = context;
        mSPConfig = SPConfig.getInstance(context);
    }

    /**
     * Toasts for the first empty field, account before password, and returns false so Login stops
     * before any dialog or network call.
     */
    private boolean loginJudge(String account, String password) {
        TextUtil instance = TextUtil.getInstance();
        if (instance.isEmpty(account)) {
            ActivityUtil.ShowToast(mContext, mContext.getString(R.string.account_null));
            return false;
        } else if (instance.isEmpty(password)) {
            ActivityUtil.ShowToast(mContext, mContext.getString(R.string.password_null));
            return false;
        }
        return true;
    }

    public void Login(String account, String password, boolean isNextLogin) {
        if (!loginJudge(account, password)) {
            return;
        }
        mDialogUtil = new DialogUtil(mContext);
        //本次密码长度
        String password_Length = String.valueOf(password.length());
        LogUtil.e("save_passwordLenth: = " + password_Length);
        //判断是否需要进行MD5加密
        String md5Password;
        // The entered password is double-hashed when isNextLogin is true or no stored password
        // exists. Otherwise the stored hash is sent and the typed text only contributes its
        // length.
        if (isNextLogin || mSPConfig.getAccountInfo().get("password").equals("")) {
            //当前不是app下次登陆，则需要重新进行MD5加密
            try {
                md5Password = MD5Util.doubleMd5Encode(password);
            } catch (Exception e) {
                // A hashing failure returns with nothing saved and no request sent.
                return;
            }
        } else {
            //当前需要app下次登陆
            md5Password = mSPConfig.getAccountInfo().get("password");
        }
        // Stored before the server answers, so the hash and length are kept even if the login
        // request then fails.
        mSPConfig.setAccountInfo(account, md5Password, password_Length);
        //进行登陆
        mLoginManager = new LoginManager(this);
        mLoginManager.Login(account, md5Password);
    }

    @Override
    public void getData(LoginData data) {
        //保存信息
        saveLoginData(data);
        //获取费率
        LevelFeeRateManager manager = new LevelFeeRateManager(new PresenterInterface<List<fee_rateInfo>>() {
            @Override
            public void getData(List<fee_rateInfo> data) {
                mSPConfig.setLevelFree(data);
            }

            @Override
            public void showError(String msg) {
                ActivityUtil.ShowToast(mContext, msg);
            }

            @Override
            public void isSuccess(boolean success) {
                if (mDialogUtil != null) {
                    mDialogUtil.dismiss();
                }
                if (success) {
                    //提示登陆成功
                    ActivityUtil.ShowToast(mContext,
                            mContext.getString(R.string.login_sucess));
                    //登陆成功，转到主界面
                    ActivityUtil.StartIntent(mContext, NewMainActivity.class);
                }
            }
        });
        // The logged-in profile's level id selects which fee rates are fetched. The dialog stays
        // up until this request's isSuccess.
        manager.getLevelFeeRate(data.getProfile().getLevel().getId());
    }

    public void saveLoginData(LoginData loginData) {
        //保存登陆成功的用户信息
        mSPConfig.saveUserInfo(loginData);
        //极光推送绑定设备
        Set<String> set = new TreeSet<>();
        set.add(loginData.getProfile().getLevel().getName());
        String profileStatus = loginData.getProfile().getStatus();
        // Status "-1" maps to the label at index 4. Any other value is parsed as an index, e.g.
        // "1" gives status[1].
        if (profileStatus.equals("-1")) {
            set.add(status[4]);
        } else {
            set.add(status[Integer.parseInt(profileStatus)]);
        }

        // The mobile number is the push alias; the callback only logs the response code, alias and
        // tags.
        JPushInterface.setAliasAndTags(mContext, loginData.getProfile()
                        .getMobile(),
                set, new TagAliasCallback() {
                    @Override
                    public void gotResult(int responseCode, String alias,
                                          Set<String> tags) {
                        LogUtil.i("arg0:" + responseCode + ",arg1:" + alias + "tag:" + tags.toString());
                    }
                });
    }

    @Override
    public void showError(String msg) {
        if (mDialogUtil != null) {
            mDialogUtil.dismiss();
        }
        ActivityUtil.ShowToast(mContext, msg);
    }

    /**
     * Login success arrives through getData, so nothing is done here.
     */
    @Override
    public void isSuccess(boolean success) {
    }
}
