/*
 * Shows a list of Bankfo entries as rows with a logo and a name, reusing rows through a ViewHolder
 * kept in each row's tag. Each entry's icon string is taken as the name of a field in R.drawable
 * and resolved to a resource id by reflection on every bind.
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
import com.belnotec.pay.bean.Bankfo;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class BankListAdapter extends BaseAdapter{
	private LayoutInflater inflater; 
	private ArrayList<Bankfo> bankfo;
	private Context context;
	public BankListAdapter(Context context,ArrayList<Bankfo> bankfo){
		inflater= LayoutInflater.from(context);
		this.bankfo=bankfo;
		this.context=context;
	}
	@Override
	public int getCount() {
		return	bankfo.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position index rather than the Bankfo entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if(view==null){
    		holder=new ViewHolder();
    		view=inflater.inflate(R.layout.yinhang_listview_item, parent,false);
    		holder.image_logo=(ImageView) view.findViewById(R.id.listview_yinghangitem_img);
    		holder.name_tv=(TextView) view.findViewById(R.id.listview_yinghangitem_tv);
    		view.setTag(holder);
		}else{
			holder=(ViewHolder) view.getTag();
		}
		// If the icon name matches no drawable, resId is 0, and setBackgroundResource(0) removes
		// the background instead of failing.
		int resId = getImgid(bankfo.get(position).getIcon());
		holder.image_logo.setBackgroundResource(resId);
		holder.name_tv.setText(bankfo.get(position).getName());
		return view;
	}
	// Looks up a drawable resource id by its field name; 0 if not found
	private int getImgid(String imageName) {
        int resId = 0;
        try {
            // getField finds only public fields, which the generated R.drawable constants are; a
            // missing name or a null name throws, and the catch below turns that into 0.
            Field field = R.drawable.class.getField(imageName);
            // The field is static, so the object passed to getInt is ignored; the name string only
            // fills that argument.
            resId = field.getInt(field.getName());
        } catch (Exception e) {
        }
        return resId;
    }	
	
/**
 * Holds the logo and name views found once per inflated row.
 */
class ViewHolder{
	private ImageView image_logo;
	private TextView name_tv;
}}
