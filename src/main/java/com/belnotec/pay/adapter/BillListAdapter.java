/*
 * RecyclerView adapter that shows bill records, each with a signed amount, a remark, a status and
 * a formatted pay time. The sign comes from the record's numeric type, and the time is passed
 * through ConvertTime before display. Each holder sends row clicks to the ItemClickListener given
 * at construction, along with the row's position.
 */
package com.belnotec.pay.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnotec.pay.R;
import com.belnotec.pay.bean.BillDetailData;
import com.belnotec.pay.util.ConvertTime;

import java.util.ArrayList;

public class BillListAdapter extends RecyclerView.Adapter<BillListAdapter.ViewHolder> {

	private ArrayList<BillDetailData> mList;
	private ItemClickListener mItemClickListener;
	private Activity activity;

	public BillListAdapter(Activity activity, ArrayList<BillDetailData> list, ItemClickListener listener) {
		this.activity = activity;
		mList = list;
		mItemClickListener = listener;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(
				activity.getLayoutInflater().inflate(R.layout.bill_item, parent, false), mItemClickListener);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		BillDetailData data = mList.get(position);
		// Types 1-5 are incoming amounts, 6-9 outgoing
		switch (Integer.parseInt(data.getType())) {
		case 1:

			holder.text_money.setText("+" + data.getMoney());
			break;
		case 2:
			holder.text_money.setText("+" + data.getMoney());
			break;
		case 3:
			holder.text_money.setText("+" + data.getMoney());
			break;
		case 4:
			holder.text_money.setText("+" + data.getMoney());
			break;
		case 5:
			holder.text_money.setText("+" + data.getMoney());
			break;
		case 6:
			holder.text_money.setText("-" + data.getMoney());
			break;
		case 7:
			holder.text_money.setText("-" + data.getMoney());
			break;
		case 8:
			holder.text_money.setText("-" + data.getMoney());
			break;
		case 9:
			holder.text_money.setText("-" + data.getMoney());
			break;
		}
		holder.text_name.setText(data.getRemark());
		holder.text_status.setText(data.getStatus());
		holder.text_time.setText(ConvertTime.ConvertTime(data.getPaytime()));

	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	class ViewHolder extends RecyclerView.ViewHolder {

		public TextView text_name;
		public TextView text_time;
		public TextView text_money;
		public TextView text_status;

		/**
		 * The listener is attached once per holder; getLayoutPosition is read at click time, so it
		 * reports the position the holder is bound to when tapped, not the one at creation.
		 */
		public ViewHolder(View itemView, final ItemClickListener listener) {
			super(itemView);
			text_name = (TextView) itemView.findViewById(R.id.bill_text_name);
			text_money = (TextView) itemView.findViewById(R.id.bill_text_money);
			text_time = (TextView) itemView.findViewById(R.id.bill_text_time);
			text_status = (TextView) itemView.findViewById(R.id.bill_text_status);
			itemView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					listener.onItemClick(getLayoutPosition());
				}
			});
		}

	}

	/**
	 * Receives the layout position of a tapped bill row.
	 */
	public interface ItemClickListener {
		public void onItemClick(int position);
	}
}
