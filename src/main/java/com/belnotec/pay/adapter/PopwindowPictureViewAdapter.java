/*
 * Shows a list of saved card-number strings in a popup, with a delete icon on each row. getView
 * inflates a row only once, keeps its text and icon views in a ViewHolder stored as the view's
 * tag, and sets the text and delete handler again on every call. A delete first removes the number
 * from SPConfig's stored history, then removes it from the same list the adapter reads, then
 * refreshes. The list passed in is therefore shared with the caller and changed in place.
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
import com.belnotec.pay.appconfig.SPConfig;

import java.util.List;

public class PopwindowPictureViewAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<String> data;
    private Context context;

    public PopwindowPictureViewAdapter(List<String> data, Context context) {
        this.inflater = LayoutInflater.from(context);
        this.data = data;
        this.context = context;
    }


    @Override
    public int getCount() {
        // A null list counts as empty, so the popup shows no rows instead of failing.
        return data == null ? 0 : data.size();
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

        // Only a new row is inflated; a recycled row already carries its holder in the tag, which
        // is read back below for both cases.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.spinner_item_picture, null);
            ViewHolder holder = new ViewHolder();
            holder.item = (TextView) convertView.findViewById(R.id.spinner_pic_tv);
            holder.deleteImage = (ImageView) convertView.findViewById(R.id.popDelete);
            convertView.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();
        // Bind the delete action on every call so recycled rows delete their current entry
        final String curentCardNum = data.get(position);
        holder.deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPConfig.getInstance(context).deleteHistoryCardNum(curentCardNum);
                // This removes the first entry equal to the captured string. If numbers repeat,
                // the earliest copy goes, which is not always this row. notifyDataSetChanged then
                // redraws with the shorter list.
                data.remove(curentCardNum);
                notifyDataSetChanged();

            }
        });

        holder.item.setText(data.get(position));
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    private class ViewHolder {
        TextView item;
        ImageView deleteImage;
    }
}
