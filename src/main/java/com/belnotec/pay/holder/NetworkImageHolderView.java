/*
 * Supplies the pages of a banner carousel. createView inflates an ImageView and keeps it in mView,
 * and UpdateUI then loads the banner item's image into that same view with Glide, so createView
 * must run first. The constructor builds one RequestOptions that every load shares: center-crop,
 * all corners rounded, low priority, and the default image shown while loading and on failure.
 */
package com.belnotec.pay.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.belnotec.pay.R;
import com.belnotec.pay.bean.HomeData;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class NetworkImageHolderView implements Holder <HomeData.BannerBean> {
    private ImageView mView;
    private int cornerRadius;
    RequestOptions options;
    public NetworkImageHolderView(Context context){
        // getDimension returns pixels as a float and the cast truncates it. The same radius is
        // applied to all four corners with no margin.
        cornerRadius = (int) context.getResources().getDimension(R.dimen.dp_8);
       options=new RequestOptions()
               .error(R.drawable.app_default_img)
               .priority(Priority.LOW)
               .transforms(new CenterCrop(), new RoundedCornersTransformation(cornerRadius, 0, RoundedCornersTransformation.CornerType.ALL))
               .placeholder(R.drawable.app_default_img);
    }

    @Override
    public View createView(Context context) {
        mView = (ImageView) View.inflate(context, R.layout.item_banner_layout,null);
        return mView;
    }

    @Override
    public void UpdateUI(final Context context, final int position, HomeData.BannerBean data) {
        // Each load cross-fades from the placeholder to the loaded image. A later UpdateUI on the
        // same view replaces the earlier request, because Glide clears the previous request on
        // that target.
        Glide
                .with(context)
                .load(data.getImage())
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(options)
                .into(mView);
    }
}
