/*
 * Shows a two-tab message center in one list. Tab 0 holds push messages read from SPConfig, and
 * tab 1 holds subject announcements loaded through SubjectMessageManager. The flag field marks the
 * active tab: the broadcast receiver, item clicks and the async callback all check it, so results
 * for the other tab are dropped. Both loaders share the list field and one MessageCenterAdapter,
 * which is built on the first non-empty result and updated after that. Tapping a row opens
 * MessageCenterContentActivity with that message and the flag. The receiver registered in intview
 * is unregistered in onDestroy.
 */
package com.belnotec.pay.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnotec.pay.R;
import com.belnotec.pay.adapter.MessageCenterAdapter;
import com.belnotec.pay.appconfig.SPConfig;
import com.belnotec.pay.bean.PushMessage;
import com.belnotec.pay.bean.PushMessageData;
import com.belnotec.pay.connect.datamanager.SubjectMessageManager;
import com.belnotec.pay.presenter.PresenterInterface;
import com.belnotec.pay.util.ActivityUtil;
import com.belnotec.pay.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterActivity extends BaseActivity implements
		View.OnClickListener {

	private ListView xiaoxilist;
	// 标题
	private ImageView head_img_left;
	private RelativeLayout rela_no_network;
	private RelativeLayout rela_no_data;
	private TextView head_text_title;
	private TextView message_tv;// 消息
	private TextView subject_tv;// 主题公告
	private TextView message_bottom_tv;
	private TextView subject_bottom_tv;
	private LinearLayout message_ll;
	private LinearLayout subject_ll;

	private LinearLayout bottom_ll;
	private TextView read_tv, delete_tv;
	private TextView right_tv;
	private MessageCenterAdapter adapter;

	private Context mContext;
	/**
	 * Active tab: 0 is push messages and 1 is subject announcements. It starts at 0, so the first
	 * load in intview fills the push tab.
	 */
	private int flag = 0;
	/**
	 * Must hold the same rows as the adapter, because the item click reads list.get(position) to
	 * pick the message it opens.
	 */
	private List<PushMessage> list;
	/**
	 * Edit mode handed to the adapter. It is reset to false whenever the subject tab is selected.
	 */
	private boolean isedit = false;
	/**
	 * Created on the first load. Later loads reuse it by calling show().
	 */
	private DialogUtil mDialogUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_center);
		mContext = this;
		intview();
	}

	/** 动态注册广播接收器 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A broadcast refreshes the list only while the push tab is active. Returning to that
			// tab reloads it in any case.
			if (flag == 0) {
				// 获取最新的推送消息
				getPushMessage();
			}

		}
	};

	private void intview() {
		// 标题
		head_img_left = (ImageView) findViewById(R.id.head_img_left);
		head_img_left.setVisibility(View.VISIBLE);
		head_img_left.setImageResource(R.drawable.previous);
		head_img_left.setOnClickListener(this);

		rela_no_network = (RelativeLayout) findViewById(R.id.no_network);
		rela_no_data = (RelativeLayout) findViewById(R.id.rela_no_data);

		head_text_title = (TextView) findViewById(R.id.head_text_title);
		head_text_title.setText(R.string.main_msg_center);

		bottom_ll = (LinearLayout) findViewById(R.id.bottom_ll);
		bottom_ll.setVisibility(View.GONE);
		xiaoxilist = (ListView) findViewById(R.id.xiaoxilist);

		xiaoxilist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long row) {
				// In the push tab the tapped row goes through the adapter's tabOne before showDot
				// re-reads the unread state from SPConfig, so the red dot follows the change.
				if (flag == 0) {
					adapter.tabOne(position);
					showDot();
				}

				Intent intent = new Intent(mContext,
						MessageCenterContentActivity.class);
				Bundle bundle = new Bundle();
				// The flag is forwarded so the detail screen can tell push messages (0), whose
				// content it fetches, from announcements, which it shows as they are.
				bundle.putSerializable("message", list.get(position));
				bundle.putInt("flag", flag);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		message_tv = (TextView) findViewById(R.id.message_tv);
		message_bottom_tv = (TextView) findViewById(R.id.message_bottom_tv);
		subject_tv = (TextView) findViewById(R.id.subject_tv);
		subject_bottom_tv = (TextView) findViewById(R.id.subject_bottom_tv);

		message_ll = (LinearLayout) findViewById(R.id.message_ll);
		message_ll.setOnClickListener(this);
		subject_ll = (LinearLayout) findViewById(R.id.subject_ll);
		subject_ll.setOnClickListener(this);

		read_tv = (TextView) findViewById(R.id.read_tv);
		read_tv.setOnClickListener(this);
		delete_tv = (TextView) findViewById(R.id.delete_tv);
		delete_tv.setOnClickListener(this);

		// 动态注册广播接收器
		IntentFilter mFilter = new IntentFilter();
		// Each registration here is matched by the unregisterReceiver call in onDestroy.
		mFilter.addAction("bangbang_message");
		registerReceiver(receiver, mFilter);

		getPushMessage();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.head_img_left:// 左上角返回
			finish();
			break;
		case R.id.rela_no_data:
			getPushMessage();
			break;
		case R.id.message_ll:// 消息
		case R.id.message_tv:
			// Clicking the tab that is already active does nothing. Only a real switch reloads the
			// list and moves the underline.
			if (flag != 0) {
				flag = 0;
				getPushMessage();
				message_bottom_tv.setVisibility(View.VISIBLE);
				subject_bottom_tv.setVisibility(View.GONE);
			}
			break;
		case R.id.subject_ll:// 主题公告
		case R.id.subject_tv:
			// Selecting the subject tab always hides the bottom bar and turns edit mode off, even
			// when that tab is already active.
			bottom_ll.setVisibility(View.GONE);
			isedit = false;
			if (adapter != null)
				adapter.updateEdit(isedit);
			if (flag != 1) {
				flag = 1;
				getSubjectMessage();
				message_bottom_tv.setVisibility(View.GONE);
				subject_bottom_tv.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.read_tv:
			adapter.tab();
			break;
		case R.id.delete_tv:
			adapter.delete();
			break;
		}
	}

	/**
	 * 网络请求主题公告信息
	 */
	private void getSubjectMessage() {
		rela_no_data.setVisibility(View.GONE);
		// The first call only constructs the dialog helper. Later calls show the existing one.
		if (mDialogUtil == null) {
			mDialogUtil = new DialogUtil(mContext);
		} else {
			mDialogUtil.show();
		}
		SubjectMessageManager manager = new SubjectMessageManager(
				new PresenterInterface<PushMessageData>() {
					@Override
					public void getData(PushMessageData data) {
						// The result is dropped if the user switched back to the push tab before
						// it arrived, so it never overwrites the push list.
						if (flag == 1) {
							list = data.getList();
							// A null list from the response is replaced by an empty one, so the
							// adapter and list.get stay usable and the no-data view appears.
							if (list == null) {
								list = new ArrayList<>();
								rela_no_data.setVisibility(View.VISIBLE);
								if (adapter != null)
									adapter.update(list, flag);
							} else {
								if (adapter == null) {
									adapter = new MessageCenterAdapter(mContext, list, flag,
											isedit, MessageCenterActivity.this);
									xiaoxilist.setAdapter(adapter);
								} else {
									adapter.update(list, flag);
								}
							}
						}

					}

					@Override
					public void showError(String errorMsg) {
						ActivityUtil.ShowToast(mContext, errorMsg);
						rela_no_data.setVisibility(View.VISIBLE);
					}

					@Override
					public void isSuccess(boolean isSuccess) {
						// The dialog is dismissed whatever the argument is.
						if (mDialogUtil != null)
							mDialogUtil.dismiss();
					}
				});
		manager.getSubjectMessage();

	}

	private void getPushMessage() {
		rela_no_data.setVisibility(View.GONE);
		if (mDialogUtil == null)
			mDialogUtil = new DialogUtil(mContext);
		else {
			mDialogUtil.show();
		}
		// 获取最新的推送消息
		list = SPConfig.getInstance(getApplicationContext()).getMessage();
		// 是否有未读消息
		if (!SPConfig.getInstance(getApplicationContext()).isRead()) {
			Drawable right = getResources().getDrawable(R.drawable.point_sel_red);
			right.setBounds(0, 0, right.getMinimumWidth(),
					right.getMinimumHeight());
			message_tv.setCompoundDrawables(null, null, right, null);
		}
		mDialogUtil.dismiss();

		// A null or empty result shows the no-data view and leaves list, and the adapter, empty,
		// never null.
		if (list != null && list.size() != 0) {
			if (adapter == null) {
				adapter = new MessageCenterAdapter(mContext, list, flag,
						isedit, this);
				xiaoxilist.setAdapter(adapter);
			} else {
				adapter.update(list, flag);
			}
		} else {
			rela_no_data.setVisibility(View.VISIBLE);
			list = new ArrayList<>();
			if (adapter != null)
				adapter.update(list, flag);
		}
	}

	/**
	 * Sets or clears the red dot on the message tab from SPConfig.isRead. setBounds is required
	 * because setCompoundDrawables draws with the drawable's own bounds.
	 */
	public void showDot() {
		if (!SPConfig.getInstance(mContext).isRead()) {
			Drawable right = getResources().getDrawable(R.drawable.point_sel_red);
			right.setBounds(0, 0, right.getMinimumWidth(),
					right.getMinimumHeight());
			message_tv.setCompoundDrawables(null, null, right, null);
		} else {
			message_tv.setCompoundDrawables(null, null, null, null);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 注销接收器
		unregisterReceiver(receiver);
	}

}
