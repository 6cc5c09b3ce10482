/*
 * Runs one screen in three modes picked by the int extra under REGISTER_FLAG: register (0), forgot
 * password (1) and change password (2). initview reads the mode, adapts the title, the
 * invite-phone row and the button label, and hands the shared countdown helper this screen's
 * callback, which onDestroy clears again. Tapping the code label asks the server for an SMS code
 * at a mode-specific endpoint and, on success, starts the countdown that drives the label.
 * Submitting runs check() and then either register() or forgetPassword(). Both double-MD5 the
 * password and send a RegisterParams through RegisterManager.
 */
package com.belnotec.pay.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnotec.pay.R;
import com.belnotec.pay.appconfig.SPConfig;
import com.belnotec.pay.application.AppMsgCodeCountDownHelper;
import com.belnotec.pay.bean.RegisterParams;
import com.belnotec.pay.connect.Api;
import com.belnotec.pay.connect.datamanager.RegisterIdentifyingCodeManager;
import com.belnotec.pay.connect.datamanager.RegisterManager;
import com.belnotec.pay.presenter.PresenterInterface;
import com.belnotec.pay.util.ActivityUtil;
import com.belnotec.pay.util.DialogUtil;
import com.belnotec.pay.util.MD5Util;
import com.belnotec.pay.util.TextUtil;

/**
 * 注册
 * 
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
	private TextView mGetConfirmCodeText, select_text;
	private Context mContext;
	private EditText mUserNameEditText, mInviteTelEditText;
	private EditText mConfirmCodeEditText, mPasswordEditText,
			mrePasswordEditText;
	private LinearLayout ll;
	private ImageView select_img;
	/**
	 * True means the agreement checkbox is accepted. It starts true, so registration works until
	 * the user toggles it off.
	 */
	private Boolean select_boolean = true;
	/**
	 * Used only for the label text shown at the moment a code request succeeds; later seconds come
	 * from the onTick parameter.
	 */
	private int time = 60;
	/**
	 * Set while a code request or countdown is in progress, so repeated taps send nothing. It is
	 * cleared on request failure, on an empty phone number and when the countdown reaches zero.
	 */
	private boolean isget = false;
	public static final String REGISTER_FLAG = "flag";
	public static final int REGISTER_FLAG_REGISTER = 0;
	public static final int REGISTER_FLAG_FORGET_PASSWORD = 1;
	public static final int REGISTER_FLAG_RESET_PASSWORD = 2;
	/**
	 * Stays 0 (register) when there are no extras, because Bundle.getInt returns 0 for a missing
	 * key.
	 */
	private int flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		mContext = this;
		initview();
	}

	private void initview() {
		Bundle extras = getIntent().getExtras();
		if (extras != null)
			flag = extras.getInt(REGISTER_FLAG);
		mInviteTelEditText = (EditText) findViewById(R.id.edit_share_tel);
		TextView head_text_title = (TextView) findViewById(R.id.head_text_title);
		mUserNameEditText = (EditText) findViewById(R.id.username_et);
		mConfirmCodeEditText = (EditText) findViewById(R.id.confirmation_et);
		mGetConfirmCodeText = (TextView) findViewById(R.id.confirmation_code_tv);
		mGetConfirmCodeText.setOnClickListener(this);
		ll = (LinearLayout) findViewById(R.id.registeractivity_select_ll);
		ll.setOnClickListener(this);
		select_img = (ImageView) findViewById(R.id.registeractivity_select_img);
		select_img.setOnClickListener(this);
		select_text = (TextView) findViewById(R.id.registeractivity_select_text);
		select_text.setOnClickListener(this);

		mPasswordEditText = (EditText) findViewById(R.id.password_et);
		mrePasswordEditText = (EditText) findViewById(R.id.repassword_et_);
		TextView btnSubmit = (TextView) findViewById(R.id.next_bt);
		RelativeLayout edit_share_rl = (RelativeLayout) findViewById(R.id.edit_share_rl);
		TextView line = (TextView) findViewById(R.id.line_tv);
		// Both password modes prefill the phone from the stored account info under "username" and
		// hide the invite row and its divider.
		if (flag == REGISTER_FLAG_FORGET_PASSWORD) {
			mUserNameEditText.setText(SPConfig.getInstance(this)
					.getAccountInfo().get("username"));
			head_text_title.setText(getResources().getString(R.string.forget));
			edit_share_rl.setVisibility(View.GONE);
			line.setVisibility(View.GONE);
		} else if (flag == REGISTER_FLAG_RESET_PASSWORD) {
			mUserNameEditText.setText(SPConfig.getInstance(this)
					.getAccountInfo().get("username"));
			head_text_title.setText("修改密码");
			edit_share_rl.setVisibility(View.GONE);
			line.setVisibility(View.GONE);
		} else {
			head_text_title.setText(getResources().getString(R.string.register));
			edit_share_rl.setVisibility(View.VISIBLE);
			line.setVisibility(View.VISIBLE);
			// The agreement row is made visible only in register mode; in the other modes it keeps
			// its layout default.
			ll.setVisibility(View.VISIBLE);
		}
		if (flag == REGISTER_FLAG_REGISTER) {
			btnSubmit.setText("注   册");
		} else {
			btnSubmit.setText("修改密码");
		}
		findViewById(R.id.next_bt).setOnClickListener(this);
		findViewById(R.id.head_img_left).setOnClickListener(this);
		// Replaces the callback held by the shared helper, so countdown ticks update this screen's
		// label.
		AppMsgCodeCountDownHelper.getMeterInstance().setOnMsgCodeCountCallBack(
				callback);
	}

	/**
	 * Each tick disables the label and shows the seconds left. At 0 it restores the label text,
	 * clears isget and enables the label again, so another code can be requested.
	 */
	private AppMsgCodeCountDownHelper.OnMsgCodeCountCallBack callback = new AppMsgCodeCountDownHelper.OnMsgCodeCountCallBack() {

		@Override
		public void onTick(int time) {
			if (mGetConfirmCodeText != null) {
				mGetConfirmCodeText.setEnabled(false);
			}
			if (mGetConfirmCodeText != null) {
				mGetConfirmCodeText.setText("短信验证(" + time + "s)");
			}
			if (time == 0) {
				mGetConfirmCodeText.setText("获取验证码");
				isget = false;
				mGetConfirmCodeText.setEnabled(true);
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirmation_code_tv:
			// Disabled at once against double taps. The paths below, the request callbacks and the
			// countdown are what enable it again.
			mGetConfirmCodeText.setEnabled(false);
			// The two password fields must match before a code is requested; two empty fields
			// count as a match.
			if (mPasswordEditText.getText().toString().equals(mrePasswordEditText.getText().toString())) {
				// If a request is already pending, nothing is sent and the label stays disabled
				// until that request or its countdown ends.
				if (!isget) {
					isget = true;
					getIdentifyingCode();
				}
			}else{
				Toast.makeText(mContext, "两次输入的密码不一致，请重写密码", Toast.LENGTH_SHORT).show();
				mGetConfirmCodeText.setEnabled(true);
				return;
			}
			break;
		case R.id.next_bt:
			nextStep();
			break;
		case R.id.registeractivity_select_img:// 条款阅读按钮
			// Toggles acceptance: the select drawable with black text means not accepted, and
			// select_up with gold text means accepted.
			if (select_boolean) {
				select_boolean = false;
				select_img.setBackgroundResource(R.drawable.select);
				select_text.setTextColor(getResources().getColor(R.color.black));
			} else {
				select_boolean = true;
				select_img.setBackgroundResource(R.drawable.select_up);
				select_text.setTextColor(getResources().getColor(R.color.gold));
			}
			break;
		case R.id.registeractivity_select_text: // 跳转到注册协议网页
			// Opens the agreement page in MyWebViewActivity, passing its address and title in the
			// bundle.
			Bundle bundle = new Bundle();
			bundle.putString("url",
					"http://dev.agreement.example/wap.php/web/content/id/2");
			bundle.putString("title", "注册协议");
			ActivityUtil.StartIntentPost(RegisterActivity.this,
					MyWebViewActivity.class, bundle);
			break;
		case R.id.head_img_left:
			finish();
			break;
		default:
			break;
		}

	}

	private void nextStep() {
		// Validation comes first. Both password modes share forgetPassword, and registration also
		// requires the agreement to be accepted.
		if (check()) {
			if (flag == REGISTER_FLAG_FORGET_PASSWORD
					|| flag == REGISTER_FLAG_RESET_PASSWORD) {
				forgetPassword();
			} else {
				if (select_boolean) {
					register();
				} else {
					ActivityUtil.ShowToast(mContext, getString(R.string.register_rule_info));
				}
			}
		}
	}

	private void forgetPassword() {
		// A new dialog is created per submit and stored in mDialogUtil, which the callbacks below
		// dismiss.
		mDialogUtil = new DialogUtil(mContext);
		String encodedPassword;
		try {
			encodedPassword = MD5Util.doubleMd5Encode(mPasswordEditText.getText()
					.toString());
		} catch (Exception e) {
			Toast.makeText(mContext, "数据异常，重置失败", Toast.LENGTH_SHORT).show();
			mDialogUtil.dismiss();
			return;
		}
		// Same parameter layout as register(). The invite field is hidden in these modes, so
		// whatever text it holds is sent as is.
		RegisterParams params = new RegisterParams(mUserNameEditText.getText()
				.toString(), encodedPassword, mConfirmCodeEditText.getText().toString(),
				mInviteTelEditText.getText().toString(), "1", "1");

		new RegisterManager(new PresenterInterface() {

			@Override
			public void showError(String message) {
				ActivityUtil.ShowToast(mContext, message);
				mDialogUtil.dismiss();
			}

			@Override
			public void isSuccess(boolean isSuccess) {
				// On success the toast depends on the mode. The screen then closes, goes home and
				// also finishes NewMainActivity's static instance if one is set.
				if (isSuccess) {
					if (flag == REGISTER_FLAG_FORGET_PASSWORD) {
						ActivityUtil.ShowToast(mContext, "重置密码成功");
					} else {
						ActivityUtil.ShowToast(mContext, "修改密码成功");
					}
					mDialogUtil.dismiss();
					finish();
					goHomeActivity();
					if (NewMainActivity.sActivity != null) {
						NewMainActivity.sActivity.finish();
					}
				}
			}

			@Override
			public void getData(Object data) {

			}
		}).resetPassword(params);
	}

	/**
	 * Reassigned on every submit, so callbacks dismiss whichever dialog was created last.
	 */
	private DialogUtil mDialogUtil;

	private void register() {
		mDialogUtil = new DialogUtil(mContext);
		String encodedPassword;
		try {
			encodedPassword = MD5Util.doubleMd5Encode(mPasswordEditText.getText()
					.toString());
		} catch (Exception e) {
			Toast.makeText(mContext, "数据异常，注册失败", Toast.LENGTH_SHORT).show();
			mDialogUtil.dismiss();
			return;
		}
		RegisterParams params = new RegisterParams(mUserNameEditText.getText()
				.toString(), encodedPassword, mConfirmCodeEditText.getText().toString(),
				mInviteTelEditText.getText().toString(), "1", "1");
		new RegisterManager(new PresenterInterface() {

			@Override
			public void showError(String message) {
				mDialogUtil.dismiss();
				ActivityUtil.ShowToast(mContext, message);
			}

			@Override
			public void isSuccess(boolean isSuccess) {
				// A successful registration only closes this screen; no navigation follows.
				if (isSuccess) {
					ActivityUtil.ShowToast(mContext, "注册成功");
					mDialogUtil.dismiss();
					finish();
				}
			}

			@Override
			public void getData(Object data) {

			}
		}).submitRegister(params);

	}

	/**
	 * 获取用户输入的手机号码发送验证码
	 */
	private void getIdentifyingCode() {
		// The phone is read from the username field and only checked for emptiness here; the
		// 11-character rule is applied later in check().
		String phoneNum = mUserNameEditText.getText().toString();
		if (!TextUtil.getInstance().isEmpty(phoneNum)) {
			String url = Api.SMS_URL;
			// Registration uses Api.SMS_URL; both password modes use
			// Api.RESET_PASSWORD_MESSAGE_URL.
			if (flag == REGISTER_FLAG_RESET_PASSWORD
					|| flag == REGISTER_FLAG_FORGET_PASSWORD) {
				url = Api.RESET_PASSWORD_MESSAGE_URL;
			}
			RegisterIdentifyingCodeManager registerIdentifyingCodeManager = new RegisterIdentifyingCodeManager(
					url, new PresenterInterface() {
						@Override
						public void showError(String message) {
							ActivityUtil.ShowToast(mContext, message);
							mGetConfirmCodeText.setText("获取验证码");
							isget = false;
							mGetConfirmCodeText.setEnabled(true);
						}

						@Override
						public void isSuccess(boolean isSuccess) {
							if (isSuccess) {
								mGetConfirmCodeText.setEnabled(false);
								mGetConfirmCodeText.setText("短信验证(" + time + "s)");
								ActivityUtil.ShowToast(mContext,
										getString(R.string.send_hint));
								// Starting the shared countdown makes onTick drive the label from
								// here on.
								AppMsgCodeCountDownHelper.getMeterInstance()
										.timeMeter(callback);
							}
						}

						@Override
						public void getData(Object data) {

						}
					});
			registerIdentifyingCodeManager.getRegisterIdentifyingCode(phoneNum);
		} else {
			ActivityUtil.ShowToast(mContext, "请输入您的手机号");
			// With no phone number, isget is reset and the label enabled, so the user can retry.
			isget = false;
			mGetConfirmCodeText.setEnabled(true);
		}
	}

	/**
	 * 用来检验用户输入的用户名和密码是否符合要求
	 * 
	 * @return 符合返回true，否则返回false
	 */
	private boolean check() {
		// Checks run in a fixed order, and the first failure shows its toast and returns false.
		// Phone, code, password, repeat, match, then invite phone in register mode only.
		TextUtil textUtil = TextUtil.getInstance();
		String username = mUserNameEditText.getText().toString();
		if (textUtil.isEmpty(username)) {
			Toast.makeText(mContext, getResources().getString(R.string.please_input_phone),
					Toast.LENGTH_SHORT).show();
			return false;
		} else if (username.length() != 11) {
			Toast.makeText(mContext, getResources().getString(R.string.correct_phone),
					Toast.LENGTH_SHORT).show();
			return false;
		}

		String confirmcode = mConfirmCodeEditText.getText().toString();
		if (textUtil.isEmpty(confirmcode)) {
			Toast.makeText(mContext,
					getResources().getString(R.string.please_input_identifing_code),
					Toast.LENGTH_SHORT).show();
			return false;
		}

		String password = mPasswordEditText.getText().toString();
		if (textUtil.isEmpty(password)) {
			Toast.makeText(mContext,
					getResources().getString(R.string.password_not_empty),
					Toast.LENGTH_SHORT).show();
			return false;
		}

		String repassword = mrePasswordEditText.getText().toString();
		if (textUtil.isEmpty(repassword)) {
			Toast.makeText(mContext,
					getResources().getString(R.string.please_reinput_password),
					Toast.LENGTH_SHORT).show();
			return false;
		}
		if (!textUtil.isSame(password, repassword)) {
			Toast.makeText(mContext,
					getResources().getString(R.string.password_differ),
					Toast.LENGTH_SHORT).show();
			return false;
		}

		// The inviter's phone is required and must be 11 characters only when registering.
		if (flag == REGISTER_FLAG_REGISTER) {
			String share_tel = mInviteTelEditText.getText().toString();
			if (textUtil.isEmpty(share_tel)) {
				Toast.makeText(mContext,
						getResources().getString(R.string.share_phone),
						Toast.LENGTH_SHORT).show();
				return false;
			} else if (share_tel.length() != 11) {
				Toast.makeText(mContext,
						getResources().getString(R.string.correct_share_phone),
						Toast.LENGTH_SHORT).show();
				return false;
			}
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the helper's callback so later ticks do not reach this screen's views after it is
		// destroyed.
		AppMsgCodeCountDownHelper.getMeterInstance().setOnMsgCodeCountCallBack(
				null);
	}

}
