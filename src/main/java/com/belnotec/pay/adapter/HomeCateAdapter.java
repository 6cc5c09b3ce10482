/*
 * Shows the home page menu icons in a RecyclerView. Each row binds one HomePageIconBean's text and
 * image, and Glide loads the image with a cross-fade, showing a fixed drawable if the load fails.
 * A click is passed out as the row's layout position through ItemClickListener, so the caller
 * looks the bean up in its own list. setData swaps the list and redraws every row.
 */
package com.belnotec.pay.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnotec.pay.R;
import com.belnotec.pay.bean.HomeData;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * 首页菜单类adapter类
 */
public class HomeCateAdapter extends RecyclerView.Adapter<HomeCateAdapter.ViewHolder> {

	private List<HomeData.HomePageIconBean> mList;
	private ItemClickListener mItemClickListener;
	private Activity activity;
	RequestOptions options;

	/**
	 * The list is kept by reference and must be non-null before the adapter is attached, since
	 * getItemCount calls size on it.
	 */
	public HomeCateAdapter(Activity activity, List<HomeData.HomePageIconBean> mList, ItemClickListener mItemClickListener) {
		this.activity = activity;
		this.mList = mList;
		this.mItemClickListener = mItemClickListener;
		options = new RequestOptions().error(R.drawable.share_photo);
	}

	public void setData(List<HomeData.HomePageIconBean> mList) {
		this.mList = mList;
		notifyDataSetChanged();
	}

	public interface ItemClickListener {
		void onItemClick(int pos);
	}

	@Override
	public HomeCateAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = activity.getLayoutInflater().inflate(R.layout.home_cate_item, parent, false);
		return new HomeCateAdapter.ViewHolder(view, mItemClickListener);
	}

	@Override
	public void onBindViewHolder(HomeCateAdapter.ViewHolder holder, int position) {
		HomeData.HomePageIconBean ent = mList.get(position);
		// Appending an empty string makes a null text show as the word "null" instead of reaching
		// setText as null.
		holder.tv_title.setText(ent.getText() + "");
		Glide.with(activity).load(ent.getImage())
				.transition(DrawableTransitionOptions.withCrossFade())
				.apply(options)
				.into(holder.iv_icon);
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	class ViewHolder extends RecyclerView.ViewHolder {
		public TextView tv_title;
		public ImageView iv_icon;

		public ViewHolder(View itemView, final ItemClickListener listener) {
			super(itemView);
			iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
			tv_title = (TextView) itemView.findViewById(R.id.tv_title);
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// getLayoutPosition is read when the click happens, so a recycled holder
					// reports the row it shows now, not the row it was created for.
					listener.onItemClick(getLayoutPosition());
				}
			});
		}
	}

}
