/*
 * Shows a fixed array of strings as plain one-line rows, inflating each row once and keeping its
 * text view in a holder tag for reuse.
 */
package com.belnotec.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnotec.pay.R;

public class PopwindowViewAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private String[] date;

	public PopwindowViewAdapter(String[] date, Context context) {
		this.inflater = LayoutInflater.from(context);
		this.date = date;
	}


	@Override
	public int getCount() {
		// A null array gives zero rows.
		return date == null ? 0 : date.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null){
			// The row is inflated without a parent, so the layout parameters on the root of its
			// XML are not applied.
			convertView = inflater.inflate(R.layout.spinner_item, null);
			ViewHolder holder = new ViewHolder();
			holder.item = (TextView) convertView.findViewById(R.id.spinner_tv);
			convertView.setTag(holder);
		}

		((ViewHolder)convertView.getTag()).item.setText(date[position]);
		return convertView;
	}
	private class ViewHolder{
		TextView item;
	}
}
