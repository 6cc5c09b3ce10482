/*
 * Drives the promotion screen, where a member shares a personal invite-registration link by QQ,
 * SMS, WeChat, WeChat moments or Weibo, or opens a QR-code invite screen. On creation it builds
 * the QQ SDK instance, fills the header and two HTML introductions, and asks ShapeDataManager for
 * share text, which replaces the built-in default when it arrives. The confirm button builds a
 * bottom-sheet dialog whose share rows feed back into the same onClick switch. The dialog field is
 * therefore set by share() before any share case can run. QQ outcomes arrive through the
 * IUiListener callbacks at the end.
 */
package com.belnotec.pay.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnotec.pay.R;
import com.belnotec.pay.appconfig.SPConfig;
import com.belnotec.pay.bean.ShapeInfo;
import com.belnotec.pay.bean.User_profile;
import com.belnotec.pay.connect.datamanager.ShapeDataManager;
import com.belnotec.pay.presenter.PresenterInterface;
import com.belnotec.pay.util.ActivityUtil;
import com.belnotec.pay.util.DialogUtil;
import com.belnotec.pay.util.LogUtil;
import com.belnotec.pay.util.ShareUtil;
import com.belnotec.pay.util.WeiBoShareUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * 推广赚钱
 * 
 */
public class AddBusicessPhoneActivity extends BaseActivity implements
		View.OnClickListener, IUiListener {
	/**
	 * This default share text is used until the loadData response overwrites it, so any share
	 * started before then sends this text.
	 */
	private String share_content = "刷卡费率0.26%、分润秒结，信用卡办理、理财、贷款一体的综合金融平台！";
	private User_profile user_profile;
	private ImageView head_img_left;

	private String share_title;
	private TextView head_text_title;

	private Tencent mTencent;

	private DialogUtil waiting;

	private TextView promotion_introduce_2_tv;
	private TextView promotion_introduce_1_tv;
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_promotion);
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());

		initview();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarding the result lets the QQ SDK deliver its outcome to onComplete, onError or
		// onCancel below. The Weibo SSO handler is a static on WeiBoShareUtil and can be null,
		// which is why it is checked first.
		if (null != mTencent) {
			mTencent.onActivityResult(requestCode, resultCode, data);
		}
		if (null != WeiBoShareUtil.sina_SsoHandler) {
			WeiBoShareUtil.sina_SsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}

	}

	private void initview() {

		share_title = getString(R.string.app_name);

		// Every share uses the invite link from the profile stored in SPConfig, read once here
		// when the screen opens.
		user_profile = SPConfig.getInstance(this).getUserInfo().getProfile();
		head_img_left = (ImageView) findViewById(R.id.head_img_left);
		head_img_left.setVisibility(View.VISIBLE);
		head_img_left.setImageResource(R.drawable.previous);
		head_img_left.setOnClickListener(this);

		head_text_title = (TextView) findViewById(R.id.head_text_title);
		head_text_title.setText("推广");

		findViewById(R.id.promotion_confirm_tv).setOnClickListener(this);
		findViewById(R.id.promotion_qr_share_tv).setOnClickListener(this);

		promotion_introduce_1_tv = (TextView) findViewById(R.id.promotion_introduce_1_tv);
		promotion_introduce_2_tv = (TextView) findViewById(R.id.promotion_introduce_2_tv);
		processIntroduce();
		loadData();

	}

	/**
	 * The error and result callbacks both dismiss the waiting dialog; getData only swaps in the
	 * server message and leaves the dialog alone.
	 */
	private void loadData() {
		waiting = new DialogUtil(this);
		ShapeDataManager manager = new ShapeDataManager(
				new PresenterInterface<ShapeInfo>() {

					@Override
					public void showError(String message) {
						waiting.dismiss();
					}

					@Override
					public void isSuccess(boolean success) {
						waiting.dismiss();
					}

					@Override
					public void getData(ShapeInfo data) {
						share_content = data.msg;
					}
				});
		manager.getShapeData();
	}

	private void processIntroduce() {
		promotion_introduce_1_tv
				.setText(Html
						.fromHtml("<font color=#63b883>推广方式1: </font>点击 “立即推广” 将推广邀请通过<font color=#FF0000>微信</font>,<font color=#FF0000>QQ</font>，<font color=#FF0000>微博</font>等方式发给您的好友，注册成功、下载APP后即可成为您的“所属”会员。"));
		promotion_introduce_2_tv.setText(Html
				.fromHtml("<font color=#63b883>推广方式2: </font>点击二“维码邀请”，用于二维码扫码注册，点击二维码邀请，将二维码保存至相册发送给好友注册成功下载APP即可成为你的下级会员。"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_img_left:
			finish();
			break;
		// The share cases can only be reached from rows of the dialog built in share(), which is
		// why dialog is dismissed here without a null check.
		case R.id.qq_share_ll:// QQ分享
			qqShare();
			dialog.dismiss();
			break;
		case R.id.phone_share_ll:// 短信分享
			// ShareUtil builds the SMS intent from the share text and the invite link; request
			// code 1002 is not examined anywhere in onActivityResult here.
			this.startActivityForResult(ShareUtil.getInstance().smsShare(
					share_content, user_profile.getInvite_reg_url()), 1002);
			dialog.dismiss();
			break;
		case R.id.weixin_share_ll:// 微信好友分享

			// The two WeChat cases differ only in their first argument: 0 here and 1 in the
			// moments case below.
			ShareUtil.getInstance().wechatShare(0,
					user_profile.getInvite_reg_url(), share_title,
					share_content, "APP_IMG", this);
			dialog.dismiss();
			break;
		case R.id.friend_share_ll:// 朋友圈分享
			ShareUtil.getInstance().wechatShare(1,
					user_profile.getInvite_reg_url(), share_title,
					share_content, "APP_IMG", this);
			dialog.dismiss();
			break;
		case R.id.cancle_iv:
			dialog.dismiss();
			break;
		case R.id.promotion_confirm_tv:
			share();
			break;
		case R.id.promotion_qr_share_tv:
			ActivityUtil.StartIntent(this, QRImageActivity.class);
			break;
		case R.id.sina_space_share_ll:
			dialog.dismiss();
			// Unlike the other share rows, the Weibo case closes the dialog before the share
			// starts.
			String sinaUrl = user_profile.getInvite_reg_url();
			String sinaContent = share_content;
			new WeiBoShareUtil(this).sinaShareWeb(this, null, share_title, sinaContent, sinaUrl, 1);
			break;
		default:
			break;
		}
	}

	private void qqShare() {
		LogUtil.i("shareurl=" + user_profile.getInvite_reg_url());
		// Passing this activity as the listener routes the QQ result to onComplete, onError or
		// onCancel below, which toast and log it.
		mTencent.shareToQQ(
				this,
				ShareUtil.getInstance().qqShare(
						user_profile.getInvite_reg_url(),
						BitmapFactory.decodeResource(getResources(),
								R.drawable.ic_launcher), share_title,
						share_content, share_title), this);
		dialog.dismiss();
	}

	private void share() {
		// Each tap on the confirm button creates a new dialog and replaces the previous reference
		// in the field.
		dialog = new Dialog(this, R.style.MyDialgoStyle);
		Window window = dialog.getWindow();
		View root = LayoutInflater.from(this).inflate(
				R.layout.select_share_dialog, null);

		root.findViewById(R.id.qq_share_ll).setOnClickListener(this);
		root.findViewById(R.id.phone_share_ll).setOnClickListener(this);
		root.findViewById(R.id.weixin_share_ll).setOnClickListener(this);
		root.findViewById(R.id.friend_share_ll).setOnClickListener(this);
		root.findViewById(R.id.sina_space_share_ll).setOnClickListener(this);
		((LinearLayout) root.findViewById(R.id.save_qr_ll))
				.setVisibility(View.INVISIBLE);
		((LinearLayout) root.findViewById(R.id.copy_line_ll))
				.setVisibility(View.INVISIBLE);
		// The save-QR and copy-link rows above are set INVISIBLE rather than GONE, so they still
		// take up space in the sheet.
		root.findViewById(R.id.cancle_iv).setOnClickListener(this);
		window.setContentView(root);
		// Full width, content height and bottom gravity make the dialog sit as a sheet along the
		// bottom edge.
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.BOTTOM);
		dialog.show();
	}

	@Override
	public void onCancel() {
		LogUtil.i("分享取消");
		Toast.makeText(this, "分享取消", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onError(UiError error) {
		// All three UiError fields are logged, but the user only sees a generic failure toast.
		LogUtil.i("onError:" + "code:" + error.errorCode + ", msg:"
				+ error.errorMessage + ", account_detail:" + error.errorDetail);
		Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onComplete(Object response) {
		LogUtil.i("分享成功");
		Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
	}

}
