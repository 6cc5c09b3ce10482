/*
 * Shows fee rate entries as rows with a channel logo, a pay type name, a channel name and a rate.
 * The constructor copies the given list into its own ArrayList, so the rows are fixed when the
 * adapter is created and later changes to the caller's list are not shown. getView builds each row
 * once, keeps its views in a ViewHolder tag, and fills them again from mDatas by position.
 */
package com.belnotec.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnotec.pay.R;
import com.belnotec.pay.bean.fee_rateInfo;
import com.belnotec.pay.util.LogUtil;
import com.belnotec.pay.util.UrlTool;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class RateInfoAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<fee_rateInfo> mDatas = new ArrayList<>();

    public RateInfoAdapter(Context mContext, List<fee_rateInfo> list) {
        this.mContext = mContext;
        // The list must not be null; addAll copies its elements into mDatas.
        mDatas.addAll(list);
    }

    @Override
    public int getCount() {
        // Logs the size on every call, and the list view asks for the count repeatedly.
        LogUtil.e("size:" + mDatas.size());
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.my_rate_item, null);
            viewHolder.my_rate_pay_channel_iv = convertView.findViewById(R.id.my_rate_pay_channel_iv);
            viewHolder.my_rate_paytype_name_tv = convertView.findViewById(R.id.my_rate_paytype_name_tv);
            viewHolder.my_rate_paytype_t1_name_tv = convertView.findViewById(R.id.my_rate_paytype_t1_name_tv);
            viewHolder.my_rate_paytype_t0_name_tv = convertView.findViewById(R.id.my_rate_paytype_t0_name_tv);
            viewHolder.my_rate_paytype_t1_rate_tv = convertView.findViewById(R.id.my_rate_paytype_t1_rate_tv);
            viewHolder.my_rate_paytype_t0_rate_tv = convertView.findViewById(R.id.my_rate_paytype_t0_rate_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        fee_rateInfo info = mDatas.get(position);

        // A null entry leaves a reused row showing whatever its previous binding put there.
        if (info != null) {
            // The logo value passes through UrlTool.isHttp before Glide loads it into the channel
            // icon.
            Glide.with(mContext).load(UrlTool.isHttp(info.getLogo())).into(viewHolder.my_rate_pay_channel_iv);
            viewHolder.my_rate_paytype_name_tv.setText(info.getPt_name());
            viewHolder.my_rate_paytype_t0_name_tv.setText(info.getCt_name());
            // The text is a fixed label, then the rate, then a percent sign; for example, a rate
            // of 0.6 shows as 0.6%.
            viewHolder.my_rate_paytype_t0_rate_tv.setText("费率：" + info.getFee_rate() + "%");
        }

        return convertView;
    }

    class ViewHolder {
        ImageView my_rate_pay_channel_iv;
        TextView my_rate_paytype_name_tv;
        TextView my_rate_paytype_t1_name_tv;
        TextView my_rate_paytype_t0_name_tv;
        TextView my_rate_paytype_t1_rate_tv;
        TextView my_rate_paytype_t0_rate_tv;

    }
}
