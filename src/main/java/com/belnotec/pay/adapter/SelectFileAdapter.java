/*
 * Lists image folders for a picker. Each row shows the folder's first image, its name, its image
 * count, and a mark if it is the folder currently open. Rows are built once and reused through a
 * ViewHolder tag. Every bind sets all four views, so recycled rows never keep earlier data. A
 * single RequestOptions built in the constructor is shared by all Glide loads.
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
import com.belnotec.pay.bean.ImageFloder;
import com.belnotec.pay.util.LogUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.List;

public class SelectFileAdapter extends BaseAdapter {
    private Context mContext;
    private List<ImageFloder> mImageFloders;
    private File mImgDir;
    /**
     * Shows app_default_img while an image loads and when it fails, and loads at low priority.
     */
    RequestOptions options;


    public SelectFileAdapter(List<ImageFloder> mImageFloders, Context mContext, File mImgDir) {
        this.mContext = mContext;
        this.mImageFloders = mImageFloders;
        this.mImgDir = mImgDir;
        options = new RequestOptions().error(R.drawable.app_default_img).priority(Priority.LOW).placeholder(R.drawable.app_default_img);
    }

    @Override
    public int getCount() {
        // There is no null guard here, so the folder list must be non-null.
        return mImageFloders.size();
    }

    @Override
    public Object getItem(int position) {
        return mImageFloders.get(position);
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
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.selectfile_item, null);
            viewHolder.photo_iv = (ImageView) convertView
                    .findViewById(R.id.firstimage_iv);
            viewHolder.select_iv = (ImageView) convertView
                    .findViewById(R.id.select_iv);
            viewHolder.filename_tv = (TextView) convertView
                    .findViewById(R.id.filename_tv);
            viewHolder.number_tv = (TextView) convertView
                    .findViewById(R.id.number_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ImageFloder item = mImageFloders.get(position);


        LogUtil.i("path=" + item.getFirstImagePath());
        viewHolder.filename_tv.setText(item.getName());
        // Appending an empty string turns the int count into text. Passed alone, the int would be
        // read by setText as a resource id.
        viewHolder.number_tv.setText(item.getCount() + "");
        // Folders are matched to mImgDir by name only, so two folders with the same name in
        // different paths would both show the mark.
        if (item.getName().equals(mImgDir.getName())) {
            viewHolder.select_iv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.select_iv.setVisibility(View.GONE);
        }
        // Cross-fades from the placeholder to the folder's first image, with the shared options
        // applied.
        Glide.with(mContext).load(item.getFirstImagePath()).transition(DrawableTransitionOptions.withCrossFade()).apply(options).into(viewHolder.photo_iv);
        return convertView;
    }

    private class ViewHolder {
        TextView filename_tv;
        TextView number_tv;
        ImageView photo_iv;
        ImageView select_iv;

    }


}
