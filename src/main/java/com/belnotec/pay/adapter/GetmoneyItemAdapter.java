/*
 * Shows a list of strings as checkbox rows, reusing row views through a holder stored as each
 * row's tag. Each checkbox's state is read from a position-to-Boolean map supplied by the caller,
 * and the adapter only reads that map. To change a selection, the caller updates the map and then
 * asks the adapter to refresh.
 */
package com.belnotec.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnotec.pay.R;

import java.util.List;
import java.util.Map;

public class GetmoneyItemAdapter extends BaseAdapter {

	private List<String> list;
	private Context mContext;
	private Map<Integer, Boolean> isSelect;

	public GetmoneyItemAdapter(Context context, List<String> mylist, Map<Integer, Boolean> mapisSelect) {
		list = mylist;
		mContext = context;
		isSelect = mapisSelect;

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CheckHolder holder = null;
		if (null == convertView) {
			holder = new CheckHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.selecttypeitem, null);
			holder.box = (CheckBox) convertView.findViewById(R.id.select_box);
			convertView.setTag(holder);
		} else {
			holder = (CheckHolder) convertView.getTag();
		}
		// The map must hold an entry for every position, because a missing key returns null and
		// unboxing it throws NullPointerException.
		holder.box.setChecked(isSelect.get(position));
		holder.box.setText(list.get(position));
		return convertView;
	}

	/**
	 * Of these fields, only box is assigned or read in getView.
	 */
	class CheckHolder {
		public ImageView img_select;
		public ImageView img_select_up;
		public TextView count_name;
		public CheckBox box;
	}
}
