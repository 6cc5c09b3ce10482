/*
 * Lists profit-split records, one row per SplitList entry. Each row shows the source's logo, its
 * level and name, its phone number, the split amount it contributed and the order turnover. Rows
 * are inflated with the activity's inflater, cached in a Holder tag, and filled again from mList
 * on every call. The list is held by reference, so changes the caller makes to it show after a
 * refresh.
 */
package com.belnotec.pay.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnotec.pay.R;
import com.belnotec.pay.bean.SplitList;
import com.belnotec.pay.util.UrlTool;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class SplitListAdapter extends BaseAdapter {

	private ArrayList<SplitList> mList;
	private Activity activity;
    /**
     * Shared by all logo loads: shows my_branch_photot while loading and on error, and loads at
     * low priority.
     */
    RequestOptions options=new RequestOptions().error(R.drawable.my_branch_photot).priority(Priority.LOW).placeholder(R.drawable.my_branch_photot);


	public SplitListAdapter(Activity activity, ArrayList<SplitList> mList) {
		this.activity = activity;
		this.mList = mList;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows.
		if (mList!=null) {
			return mList.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		View view;
		if (convertView == null) {
			holder = new Holder();
			view = activity.getLayoutInflater().inflate(R.layout.cash_item,
					null);
			holder.img_content = (ImageView) view
					.findViewById(R.id.cash_item_img_content);
			holder.text_level = (TextView) view
					.findViewById(R.id.cash_item_text_levename);
			holder.text_tel = (TextView) view
					.findViewById(R.id.cash_item_text_tel);
			holder.text_total_cash = (TextView) view
					.findViewById(R.id.cash_item_text_cash);
			holder.text_total_money = (TextView) view
					.findViewById(R.id.cash_item_text_money);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (Holder) view.getTag();
		}

		SplitList list = mList.get(position);

		
		// Joins the level name and the source name with two spaces.
		holder.text_level.setText(list.getLf_name()+"  "+list.getFrom_name());
		holder.text_tel.setText(list.getFrom_mobile());
		// Html.fromHtml renders the font tag, so only the amount after the label is coloured. Both
		// amounts are inserted exactly as the bean returns them, with a yuan sign in front.
		holder.text_total_cash.setText(Html.fromHtml("贡献分润：<font color=#FF6766>￥"
				+ list.getSplit_money() + "</font>"));
		holder.text_total_money.setText(Html.fromHtml("营业额：<font color=#FF6766>￥"
				+ list.getSplit_order_money() + "</font>"));
		String logo=list.getLogo();

        Glide.with(activity).load(UrlTool.isHttp(logo)).transition(DrawableTransitionOptions.withCrossFade()).apply(options).into(holder.img_content);

		return view;
	}

	class Holder {
		public ImageView img_content;
		public TextView text_name;
		public TextView text_level;
		public TextView text_tel;
		public TextView text_total_money;
		public TextView text_total_cash;
	}

}
