/*
 * Lists plain strings for the account detail screen, one TextView row per entry. Recycled rows are
 * reused through a ViewHolder stored in the view's tag.
 */
package com.belnotec.pay.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnotec.pay.R;

import java.util.ArrayList;

/**
 * 我的账户  明细账户  账户详情
 */
public class MyAccountDetailAdapter extends BaseAdapter {

    private ArrayList<String> datas;
    private Activity activity;

    /**
     * datas is kept by reference and must be non-null, since getCount calls size on it.
     */
    public MyAccountDetailAdapter(Activity activity, ArrayList<String> datas) {
        this.activity = activity;
        this.datas = datas;
    }


    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A recycled convertView already carries its holder from the first inflate, so only the text
     * needs to be reset. The item id is simply the position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = null;
        if (convertView == null) {
            holder = new ViewHolder();
            view = activity.getLayoutInflater().inflate(R.layout.account_detail_string_item, null);
            holder.content_tv = ((TextView) view.findViewById(R.id.detail_content_tv));
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        holder.content_tv.setText(datas.get(position));

        return view;
    }

    class ViewHolder {
        private TextView content_tv;
    }
}
