/*
 * Shows a list of payment channels with exactly one selected, and hands the chosen channel to a
 * listener when the confirm button is tapped. The controller and its inner adapter share one
 * boolean array marking the selected row. Row clicks rewrite the array, the adapter reads it in
 * getView, and notifyDataSetChanged makes the change appear. The first channel starts selected.
 * setVisibility animates the panel in or out.
 */
package com.belnotec.pay.view.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belnotec.pay.R;
import com.belnotec.pay.bean.Pay_typeInfo;
import com.belnotec.pay.util.UrlTool;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付选择面板
 */
public class PayTypeViewController{
	private View mView;
	/**支付渠道列表*/
	private ListView mPayChannel_lv;
	/**确认支付*/
	private TextView mConfirm_tv;
	/**支付渠道列表*/
	private ArrayList<Pay_typeInfo> mDatas;
	private PayChannelAdapter mAdapter;
	/**进入、退出动画*/
	private Animation mInAnimation,mOutAnimation;
	/**确认支付回调接口*/
	private onConfirmPayListener mListener;




	private Context mContext;
	/**被选择的项目*/
	private boolean[] mSelector;
	/**选中的支付渠道*/
	private Pay_typeInfo mPay_typeInfo;




	/**
	 * datas must hold at least one entry, because initView selects index 0 and reads get(0).
	 */
	public PayTypeViewController(Context context,View view,ArrayList<Pay_typeInfo> datas){
		mContext=context;
		mView=view.findViewById(R.id.pay_type);
		mDatas=datas;
		initView();
	}
	public PayTypeViewController(Context context, View view, ArrayList<Pay_typeInfo> pay_typeInfos, onConfirmPayListener onConfirmPayListener) {
		this(context,view,pay_typeInfos);
		mListener=onConfirmPayListener;
	}

	/**
	 * 方法说明：初始化
	 */
	private void initView(){
		mInAnimation= AnimationUtils.makeInAnimation(mContext, true);
		mOutAnimation=AnimationUtils.makeOutAnimation(mContext, true);
		mPayChannel_lv=(ListView) mView.findViewById(R.id.pay_type_lv);
		mConfirm_tv=(TextView) mView.findViewById(R.id.pay_type_confirm_tv);
		// The array is sized once from the list, so the list must keep that length afterwards.
		mSelector=new boolean[mDatas.size()];
		setSelector(0);
		mAdapter=new PayChannelAdapter(mContext, mDatas, mSelector);
		mPayChannel_lv.setAdapter(mAdapter);
		// The first channel is the default choice until a row is clicked.
		mPay_typeInfo=mDatas.get(0);
		mPayChannel_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Updates both the chosen channel and the marks, then redraws the rows so the
				// check mark moves.
				mPay_typeInfo=mDatas.get(position);
				setSelector(position);
				mAdapter.notifyDataSetChanged();
			}
		});
		mConfirm_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// mListener is called directly, so it must be set through the four-argument
				// constructor or setListener before confirm is tapped.
				if(mPay_typeInfo!=null){
					mListener.onConfirmPay(mPay_typeInfo);
				}
			}
		});

	}
	/**
	 * 方法说明：只选中指定位置的item
	 */
	private void setSelector(int position){
		// Clears every mark before setting one, which keeps a single selection. For length 3 and
		// position 2 the array becomes {false, false, true}.
		for(int i=0;i<mSelector.length;i++){//全部置为false
			mSelector[i]=false;
		}
		mSelector[position]=true;
	}
	/**
	 * 方法说明：设置支付选择面板的显示状态
	 */
	public void setVisibility(int visibility){
		if(visibility== View.VISIBLE){
			if(!mView.isShown()){
				mView.setVisibility(visibility);
				mView.startAnimation(mInAnimation);
			}
		}else if(visibility==View.GONE){
			// For GONE the visibility changes before the out animation starts.
			if(mView.isShown())	{
				mView.setVisibility(visibility);
				mView.startAnimation(mOutAnimation);
			}

		}
	}
	/**
	 * 方法说明：当前界面的状态
	 */
	public boolean isShown(){
		return mView.isShown();
	}
	/**
	 * 方法说明：支付方式选择适配器
	 */
	class PayChannelAdapter extends BaseAdapter{
		private Context mContext;
		private List<Pay_typeInfo> mDatas;
		/**被选择的项目*/
		private boolean[] mSelector;
		/**加载失败时显示的图片*/
		RequestOptions options = new RequestOptions().error(R.drawable.app_default_img).priority(Priority.LOW);

		public PayChannelAdapter(Context context, List<Pay_typeInfo> datas,boolean[] selector){
			mContext=context;
			mDatas=datas;
			mSelector=selector;
		}
		class ViewHolder{
			/**支付渠道logo*/
			private ImageView pay_channel_iv;
			/**支付渠道名称*/
			private TextView title;
			/**支付渠道描述*/
			private TextView content;
			/**是否被选择*/
			private ImageView select_style_iv;
		}
		@Override
		public int getCount() {
			return mDatas.size();
		}

		@Override
		public Object getItem(int position) {
			return mDatas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PayChannelAdapter.ViewHolder viewHolder=null;
			// A recycled row reuses its tagged ViewHolder. A new row is inflated and tagged once.
			if (convertView == null) {
				viewHolder=new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.pay_channel_item1, null);
				viewHolder.pay_channel_iv=(ImageView) convertView.findViewById(R.id.pay_channel_iv);
				viewHolder.title=(TextView) convertView.findViewById(R.id.headline_style_title_tv);
				viewHolder.content=(TextView) convertView.findViewById(R.id.headline_style_content_tv);
				viewHolder.select_style_iv=(ImageView) convertView.findViewById(R.id.select_style_iv);
				convertView.setTag(viewHolder);
			}else {
				viewHolder=(ViewHolder) convertView.getTag();
			}
			Pay_typeInfo payTypeInfo=mDatas.get(position);
			viewHolder.title.setText(payTypeInfo.getName());
			String image_url=payTypeInfo.getImg();
			// The URL is replaced by the result of UrlTool.isHttp before Glide loads it.
			image_url= UrlTool.isHttp(image_url);
			Glide.with(mContext)
					.load(image_url)
					.transition(DrawableTransitionOptions.withCrossFade())
					.apply(options)
					.into(viewHolder.pay_channel_iv);
			// The marker's enabled state mirrors whether this row is selected.
			viewHolder.select_style_iv.setEnabled(mSelector[position]);

			return convertView;
		}

	}

	public void setListener(onConfirmPayListener onConfirmPayListener){
		mListener=onConfirmPayListener;
	}
	/**
	 * 方法说明：PayTypeViewController确认支付回调，返回选择的支付渠道
	 */
	public interface onConfirmPayListener{
		void onConfirmPay(Pay_typeInfo pay_typeInfo);
	}


}
