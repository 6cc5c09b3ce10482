/*
 * Renders one row per User_account_paytypeInfo through BaseListAdapter's create and bind hooks.
 * Each row shows the name, the amount after a yuan sign, and an icon loaded by Glide that falls
 * back to a default image when loading fails.
 */
package com.belnotec.pay.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belnotec.pay.R;
import com.belnotec.pay.bean.User_account_paytypeInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

public class IncomeAdapter extends BaseListAdapter<User_account_paytypeInfo, BaseHoldeView> {
	RequestOptions options = new RequestOptions().error(R.drawable.app_default_img);
	private boolean hideCashQuck = false;

	@Override
	protected BaseHoldeView onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType, int index)
	{
		return new BaseHoldeView(inflater.inflate(R.layout.income_item,null));
	}

	@Override
	protected void onBindHoldeView(BaseHoldeView holder, int index, User_account_paytypeInfo item) {

		holder.setText(R.id.income_item_name, item.getPc_name()+"");
		// The amount is joined to the sign as it is, with no decimal formatting.
		holder.setText(R.id.income_item_amount, "¥" + item.getMoney());
		ImageView imageView = (ImageView) holder.findViewById(R.id.income_item_icon);
		// Glide takes the row view's context because the adapter holds no context of its own.
		Glide.with(holder.root.getContext())
				.load(item.getIcon())
				.transition(DrawableTransitionOptions.withCrossFade())
				.apply(options)
				.into(imageView);
	}
}
