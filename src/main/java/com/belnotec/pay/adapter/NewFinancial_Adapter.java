/*
 * Lists financial entries as icon-and-name rows and opens the right screen when a row is tapped.
 * An entry with a non-empty url opens MyWebViewActivity, passing that url and the name as the
 * title. Otherwise, an entry whose mark equals FinancialFragment.BANK opens FinancielBankActivity,
 * and any other entry does nothing on tap. Text colour follows the same rule: black for entries
 * that open something and gray for the rest.
 */
package com.belnotec.pay.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnotec.pay.R;
import com.belnotec.pay.activity.FinancielBankActivity;
import com.belnotec.pay.activity.MyWebViewActivity;
import com.belnotec.pay.bean.Main_Index_FinancialData;
import com.belnotec.pay.fragment.FinancialFragment;
import com.belnotec.pay.util.ActivityUtil;
import com.belnotec.pay.util.UrlTool;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class NewFinancial_Adapter extends BaseAdapter {
	private ArrayList<Main_Index_FinancialData> datas;

	private LayoutInflater inflater;

	private Context mContext;

	private Boolean isActive;

	public NewFinancial_Adapter(Context context,
	                            ArrayList<Main_Index_FinancialData> datas) {
		this.inflater = LayoutInflater.from(context);
		this.mContext = context;
		this.datas = datas;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return this.datas == null ? 0 : datas.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The entry is read first so that its final copy can be captured by the click listener.
		final Main_Index_FinancialData data = datas.get(position);

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = this.inflater.inflate(R.layout.newfinancial_item, parent,false);

			holder.img = ((ImageView) convertView.findViewById(R.id.newfinancial_item_img));
			holder.name = ((TextView) convertView.findViewById(R.id.newfinancial_item_tv));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Set on every call, so a reused row opens its own entry.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (data.getUrl() != null && !data.getUrl().equals("")) {
					Bundle bundle = new Bundle();
					bundle.putString("url", data.getUrl());
					bundle.putString("title", data.getName());
					ActivityUtil.StartIntentPost(mContext, MyWebViewActivity.class, bundle);
				} else if(data.getMark().equals(FinancialFragment.BANK)){
					ActivityUtil.StartIntent(mContext, FinancielBankActivity.class);
				}
			}
		});
		// The bank check runs after the url check, so a bank entry is drawn black even when it has
		// no url.
		if (data.getUrl() != null && !data.getUrl().equals("")) {
			holder.name.setTextColor(mContext.getResources().getColor(R.color.black));
		} else {
			holder.name.setTextColor(mContext.getResources().getColor(R.color.gray));
		}
		// getMark is used here without a null check, so every entry needs a non-null mark.
		if(data.getMark().equals(FinancialFragment.BANK)){
			holder.name.setTextColor(mContext.getResources().getColor(R.color.black));
		}
		String http = UrlTool.isHttp(data.getIcon());
		Glide.with(mContext).load(http).into(holder.img);
		// The name is set last, after the colour has been chosen, so a recycled row never keeps
		// the previous entry's text or colour.
		holder.name.setText(datas.get(position).getName());
		return convertView;
	}

	class ViewHolder {
		private ImageView img;
		private TextView name;
	}
}
