/*
 * Shows a list of Bank entries as rows with a name, a description and an action icon, reusing row
 * views through a ViewHolder stored as each row's tag. Rows whose type is "电话" get a call icon
 * that hands the bank's number to DialogUtil. All other rows get a message icon that opens an SMS
 * composer addressed to the bank's number, with the bank's content as the body. Each click
 * listener is rebuilt on every bind, so a recycled row always acts on the entry it currently
 * shows.
 */
package com.belnotec.pay.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belnotec.pay.R;
import com.belnotec.pay.bean.Bank;
import com.belnotec.pay.util.ActivityUtil;
import com.belnotec.pay.util.DialogUtil;

import java.util.ArrayList;

public class BankContentAdapter extends BaseAdapter{
	private LayoutInflater inflater; 
	private ArrayList<Bank> banks;
	private Context context;
	private Bank bank;
	public BankContentAdapter(Context context,ArrayList<Bank> banks){
		inflater= LayoutInflater.from(context);
		this.banks=banks;
		this.context=context;
	}
	@Override
	public int getCount() {
		return	banks.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder;
		bank=banks.get(position);
		// A row is inflated and its children looked up only when no recycled view is offered;
		// otherwise the holder saved in the tag is reused.
		if(view==null){
    		holder=new ViewHolder();
    		view=inflater.inflate(R.layout.yinhang_listview_content_item, parent,false);
    		holder.image=(ImageView) view.findViewById(R.id.yinhangadapter_content_img);
    		holder.name_tv=(TextView) view.findViewById(R.id.yinr_content_name);
       		holder.context_tv=(TextView) view.findViewById(R.id.yinhangadapter_content_con);
    		view.setTag(holder);
		}else{
			holder=(ViewHolder) view.getTag();
		}
		holder.context_tv.setText(banks.get(position).getDescribe());
		holder.name_tv.setText(banks.get(position).getName());
		// The type text must match exactly; any other value falls to the message branch.
		if(banks.get(position).getTpye().equals("电话")){
			holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_call_green));
			holder.image.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					new DialogUtil(BankContentAdapter.this.context, banks.get(position).getNumber());
				}
				
			});
		}else{
			
			holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_message_green));
			
			holder.image.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					Bank clicked=banks.get(position);
					// An empty number shows a toast instead of building an "smsto:" URI with no
					// recipient.
					if(clicked.getNumber().equals("")){
						Toast.makeText(context, "未获取手机号", Toast.LENGTH_SHORT).show();
					}else{
						// For example, number "10086" gives the URI "smsto:10086", which
						// ACTION_SENDTO routes to an SMS app.
						Uri smsToUri = Uri.parse("smsto:"+clicked.getNumber()); 
						
					    Intent sendIntent = new Intent( Intent.ACTION_SENDTO, smsToUri );  
                         //这里填入短信内容  
					    sendIntent.putExtra( "sms_body", clicked.getContent());  
					    // resolveActivity returns null when no installed app handles the intent;
					    // calling startActivity then would throw ActivityNotFoundException, so a
					    // toast is shown instead.
					    if (sendIntent.resolveActivity(context.getPackageManager()) != null) {  
					        context.startActivity(sendIntent);  
					    }else{
					    	ActivityUtil.ShowToast(context, "没有安装短信程序");
					    }
					    }
					}
			});
		}
		
		return view;
	}
	
/**
 * Caches the icon and two text views found once per inflated row.
 */
class ViewHolder{
	private ImageView image;
	private TextView name_tv;
	private TextView context_tv;

}}
