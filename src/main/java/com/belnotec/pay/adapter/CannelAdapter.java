/*
 * Single-choice list of quick pay channels built on BaseListAdapter. The index current marks the
 * chosen channel and starts at 0, so the first row is checked by default. Tapping a row stores its
 * position and refreshes the list, so only that row's checkbox ends up checked, and getCurrent
 * returns the chosen channel.
 */
package com.belnotec.pay.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belnotec.pay.R;
import com.belnotec.pay.bean.QuickPayChannel;

public class CannelAdapter extends BaseListAdapter<QuickPayChannel, BaseHoldeView> {

	private int current = 0;

	@Override
	protected BaseHoldeView onCreateViewHolder(LayoutInflater li, ViewGroup parent, int type, final int position) {
		return new BaseHoldeView(li.inflate(R.layout.item_quick_channel, null));
	}

	@Override
	protected void onBindHoldeView(BaseHoldeView holder, final int position, QuickPayChannel item) {
		((CheckBox) holder.findViewById(R.id.cb)).setChecked(position == current);
		holder.root.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The position is captured at bind time; the listener is replaced on each bind, so
				// it stays correct for recycled rows.
				current = position;
				notifyDataSetChanged();
			}
		});
		// With an explanation, the name and the explanation are rendered as HTML on two lines, the
		// second small and grey; markup inside either string is interpreted too.
		if(TextUtils.isEmpty(item.explain)){
			((TextView) holder.findViewById(R.id.tv_name)).setText(item.name);
		}else{
			((TextView) holder.findViewById(R.id.tv_name)).setText(Html.fromHtml(item.name + "<br/>" + "<font size=\"1\"  style=\"font-size:5px;\"  color=\"grey\"> <small>"+item.explain + "</small></font>"));
		}
	}

	public QuickPayChannel getCurrent() {
		// An empty list gives null; otherwise the item at current is returned through getItem.
		if (getCount() > 0) {
			return (QuickPayChannel) getItem(current);
		} else {
			return null;
		}
	}
}
