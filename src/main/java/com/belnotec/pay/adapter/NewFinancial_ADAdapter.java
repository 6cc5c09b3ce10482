/*
 * Feeds a list of advertisement images to an AdapterView, one ImageView row per AD_DataInfo, with
 * Glide loading each entry's image URL into its row.
 */
package com.belnotec.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belnotec.pay.R;
import com.belnotec.pay.bean.AD_DataInfo;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class NewFinancial_ADAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<AD_DataInfo> mAdList;

    /**
     * The list is used as given, and getCount calls size on it, so it must not be null.
     */
    public NewFinancial_ADAdapter(Context mContext, ArrayList<AD_DataInfo> adList) {
        this.mContext = mContext;
        this.mAdList = adList;
    }

    @Override
    public int getCount() {
        return mAdList.size();
    }

    @Override
    public Object getItem(int position) {
        return mAdList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Viewholder vh = null;
        View view = null;
        // A row is inflated only when no convertView is offered; otherwise the holder saved in the
        // tag is reused.
        if (convertView == null) {
            vh = new Viewholder();

            view = LayoutInflater.from(mContext).inflate(R.layout.main_finance_ad_item, null);
            vh.finance_ad_iv = (ImageView) view.findViewById(R.id.finance_ad_iv);
            view.setTag(vh);

        } else {
            view = convertView;
            vh = (Viewholder) view.getTag();
        }
        // Loading on every getView call replaces whatever image a recycled row showed before,
        // because Glide targets the same ImageView.
        Glide.with(mContext).load(mAdList.get(position).getImage()).into(vh.finance_ad_iv);
        return view;
    }

    class Viewholder {
        ImageView finance_ad_iv;
    }
}
