/*
 * Shows the detail of one message. The message comes either from the "message" extra, as
 * MessageCenterActivity sends it, or, when a "from" extra is present, from SPConfig looked up by
 * "no_id". For flag 0 the stored content is sent to MessageContentManager, and the title and
 * content from the response are shown. For other flags the PushMessage fields are shown directly.
 * If no message is found, the fields stay empty.
 */
package com.belnotec.pay.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnotec.pay.R;
import com.belnotec.pay.appconfig.SPConfig;
import com.belnotec.pay.bean.MessageData;
import com.belnotec.pay.bean.PushMessage;
import com.belnotec.pay.connect.datamanager.MessageContentManager;
import com.belnotec.pay.presenter.PresenterInterface;
import com.belnotec.pay.util.ActivityUtil;
import com.belnotec.pay.util.ConvertTime;
import com.belnotec.pay.util.DialogUtil;
import com.belnotec.pay.util.LogUtil;

public class MessageCenterContentActivity extends BaseActivity implements
		View.OnClickListener {
	// 标题
	private ImageView head_img_left;
	private TextView head_text_title;
	private TextView content_tv;
	private TextView content_title;
	private TextView time_tv;
	private Context mContext;
	private int flag;
	private PushMessage pushMessage = null;
	private DialogUtil mDialogUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_center_content);
		mContext = this;
		initview();
	}

	private void initview() {
		/** 判断启动模式 */
		Bundle bundle = getIntent().getExtras();
		// The flag defaults to 0 when it is absent, so the content is fetched from the network.
		flag = bundle != null ? bundle.getInt("flag", 0) : 0;
		if (bundle != null) {
			// 获取启动的模式
			String mode = bundle.getString("from", null);

			// Any non-null "from" value selects the lookup by id. A missing no_id becomes -1.
			if (mode != null) {
				// 获取no_id
				int no_id = bundle.getInt("no_id", -1);
				// 根据no_id获取推送消息
				pushMessage = SPConfig.getInstance(mContext).getMessageByNoId(
						no_id);
				LogUtil.i("pushMessage:" + pushMessage + ",no_id:" + no_id);
			} else {
				// 获取bunlde传递过来的pushMessage
				pushMessage = (PushMessage) bundle.getSerializable("message");
			}
		}
		// 标题
		head_img_left = (ImageView) findViewById(R.id.head_img_left);
		head_img_left.setVisibility(View.VISIBLE);
		head_img_left.setImageResource(R.drawable.previous);
		head_img_left.setOnClickListener(this);
		head_text_title = (TextView) findViewById(R.id.head_text_title);
		head_text_title.setText("消息详情");// 消息详情
		content_tv = (TextView) findViewById(R.id.content_tv);
		content_title = (TextView) findViewById(R.id.content_title);
		time_tv = (TextView) findViewById(R.id.time_tv);
		if (pushMessage != null) {
			// For push messages the stored content string is the request argument, not the text
			// that is displayed.
			if (flag == 0) {
				getMessageContent(pushMessage.getContent());
			} else {
				content_tv.setText(pushMessage.getContent());
				content_title.setText(pushMessage.getTitle());
				time_tv.setText(ConvertTime.ConvertTime(pushMessage
						.getAddtime()));
			}
		}
	}

	/**
	 * 获取消息内容
	 */
	private void getMessageContent(String content) {
		// A new dialog helper is created on each call and dismissed in isSuccess.
		mDialogUtil = new DialogUtil(this);
		MessageContentManager manager = new MessageContentManager(
				new PresenterInterface<MessageData>() {
					@Override
					public void getData(MessageData data) {
						// The time still comes from the local message. Only the title and content
						// come from the response.
						time_tv.setText(ConvertTime.ConvertTime(pushMessage
								.getAddtime()));
						content_tv.setText(data.getContent());
						content_title.setText(data.getTitle());

					}

					@Override
					public void showError(String errorMsg) {
						ActivityUtil.ShowToast(mContext, errorMsg);
					}

					@Override
					public void isSuccess(boolean isSuccess) {
						mDialogUtil.dismiss();
					}
				});
		manager.getMessageContent(content);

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
