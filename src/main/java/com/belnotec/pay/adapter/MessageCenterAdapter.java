/*
 * Backs the message-center list of PushMessage items and carries the editing actions the screen
 * runs on it. getView fills each recycled row with the message text, its time and a selection icon
 * that is visible only in edit mode. Tapping that icon flips the message's select flag in memory.
 * delete and tab act on every selected message, save through SPConfig and redraw, while tabOne
 * marks a single row read. The list is held by reference, so delete's removals change the same
 * list object the caller passed in.
 */
package com.belnotec.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnotec.pay.R;
import com.belnotec.pay.activity.MessageCenterActivity;
import com.belnotec.pay.appconfig.SPConfig;
import com.belnotec.pay.bean.PushMessage;
import com.belnotec.pay.util.ConvertTime;
import com.belnotec.pay.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterAdapter extends BaseAdapter{
	private List<PushMessage> messageList;
	private LayoutInflater inflater;
	/**
	 * When 0, unread rows get a highlighted background and bold text; any other value draws every
	 * row as read.
	 */
	private int flag;
	private boolean isEdit = false;
	/**
	 * Server ids of the selected messages, filled by delete and cleared once they have been handed
	 * to SPConfig.
	 */
	private ArrayList<Integer> delete ;
	private ArrayList<Integer> deleteposition;
	private MessageCenterActivity instance;
	private Context mContext;
	public MessageCenterAdapter(Context context,
			List<PushMessage> messageList, int flag,boolean isEdit,MessageCenterActivity instance) {
		this.messageList = messageList;
		inflater = LayoutInflater.from(context);
		this.isEdit=isEdit;
		this.flag=flag;
		delete=new ArrayList<>();
		deleteposition=new ArrayList<>();
		mContext=context;
		this.instance = instance;
	}
	@Override
	public int getCount() {
		LogUtil.i("size:"+messageList.size());
		return messageList.size();
	}
	@Override
	public Object getItem(int position) {
		return messageList.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View view=null;
		if(convertView==null){
			holder= new ViewHolder();
			view=inflater.inflate(R.layout.message_center_item, null);
			holder.item = (TextView) view.findViewById(R.id.item_tv);
			holder.time_tv=(TextView)view.findViewById(R.id.time_tv);
			holder.select_iv = (ImageView) view.findViewById(R.id.select_iv);
			holder.content_rl = (RelativeLayout)view.findViewById(R.id.message_content_rl);
			view.setTag(holder);
		}else{
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		final PushMessage pushMessage = messageList.get(position);
		int type=pushMessage.getType();
		// Type 3 messages show their content in the list, and every other type shows its title.
		if(type==3){
			holder.item.setText(pushMessage.getContent());
		}else{
			holder.item.setText(pushMessage.getTitle());
		}

		if(isEdit)
		{
			holder.select_iv.setVisibility(View.VISIBLE);
		}else{
			holder.select_iv.setVisibility(View.GONE);
		}
		LogUtil.i("type:"+type+",content:"+pushMessage.getContent()+",title:"+pushMessage.getTitle());
		if(flag==0){
			LogUtil.i("isread:"+pushMessage.isRead());
			if(pushMessage.isRead()){
				holder.content_rl.setBackgroundColor(mContext.getResources().getColor(R.color.white));
				holder.item.getPaint().setFakeBoldText(false);

			}else{
				holder.content_rl.setBackgroundColor(mContext.getResources().getColor(R.color.lanse));
				holder.item.getPaint().setFakeBoldText(true);

			}
		}else{
			holder.content_rl.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			holder.item.getPaint().setFakeBoldText(false);
		}
		// The final copies let the click listener change this row's icon and message without a
		// lookup by position.
		final ImageView imageView = holder.select_iv;

		if(pushMessage.isSelect()){
			imageView.setImageResource(R.drawable.xx_icon_yx);

		}else{
			imageView.setImageResource(R.drawable.xx_icon_wx);

		}
		// A new listener is set on each bind so the toggle acts on the message this recycled row
		// shows now. The flag is only read later, by delete and tab.
		holder.select_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				if (pushMessage.isSelect()){
					imageView.setImageResource(R.drawable.xx_icon_wx);
					pushMessage.setSelect(false);
				}else{
					imageView.setImageResource(R.drawable.xx_icon_yx);
					pushMessage.setSelect(true);
				}
			}
		});
		holder.time_tv.setText(ConvertTime.ConvertTime(pushMessage.getAddtime()));
		return view;
	}
	class ViewHolder {
		TextView item;
		TextView time_tv;
		ImageView select_iv;
		RelativeLayout content_rl;
	}
	/**
	 * Replaces the list and the highlight mode together before redrawing.
	 */
	public void update(List<PushMessage> messageList, int flag) {
		this.messageList = messageList;
		this.flag=flag;
		notifyDataSetChanged();
	}

	public void updateEdit(boolean isEdit) {
		this.isEdit = isEdit;
		notifyDataSetChanged();

	}

	/**
	 * Collects the selected messages in one pass. For example, with three messages where the
	 * second and third are selected, those two ids go to SPConfig and both messages are removed
	 * from the list. With none selected, only a prompt toast is shown. Integer.parseInt throws if
	 * a selected message's id is not numeric.
	 */
	public void delete() {
		ArrayList<PushMessage> pushMessages = new ArrayList<>();
		int count = 0;
		for (int i = 0; i < messageList.size(); i++) {
			PushMessage pushMessage = messageList.get(i);
			if (pushMessage.isSelect()) {
				count++;
				delete.add(Integer.parseInt(pushMessage.getId()));
				deleteposition.add(i);
				pushMessages.add(pushMessage);
			}
		}
		if (count != 0) {
			SPConfig.getInstance(mContext.getApplicationContext()).deleteMessage(delete);
			messageList.removeAll(pushMessages);
			notifyDataSetChanged();
			deleteposition.clear();
			delete.clear();
			instance.showDot();
			Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(mContext, "请选择要删除的消息", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Marks the message at pos as read and saves the whole list through SPConfig, not just that
	 * entry. pos is an index into the current list.
	 */
	public void tabOne(int pos) {
		messageList.get(pos).setRead(true);
		SPConfig.getInstance(mContext.getApplicationContext()).updateMessage(messageList);
		notifyDataSetChanged();
	}
	/**
	 * Marks every selected message as read. The select flags are left set, so the same messages
	 * stay checked after the redraw.
	 */
	public void tab() {
	  int count=0;
		for (int i = 0; i < messageList.size(); i++) {
			if(messageList.get(i).isSelect()) {
				count++;
				messageList.get(i).setRead(true);
			}
		}
		if(count!=0){
			SPConfig.getInstance(mContext.getApplicationContext()).updateMessage(messageList);
			notifyDataSetChanged();
			Toast.makeText(mContext, "标记成功", Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(mContext, "请选择要标记的消息", Toast.LENGTH_SHORT).show();
		}
	}
}
