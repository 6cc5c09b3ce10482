/*
 * Controls the profile section that shows the user's real-name verification status and links to
 * the payment QR code and identity screens. On construction it logs in again through LoginManager.
 * getData saves the returned LoginData through SPConfig and maps the profile status to an icon and
 * label in checkIdentifyStatus. Callers can call getLoginData again with a refreshListener to redo
 * this step. The two rows in my_info_function open MyPayQRImageActivity and UserIdentifyActivity.
 */
package com.belnotec.pay.view.controller;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnotec.pay.R;
import com.belnotec.pay.activity.MyPayQRImageActivity;
import com.belnotec.pay.activity.UserIdentifyActivity;
import com.belnotec.pay.appconfig.SPConfig;
import com.belnotec.pay.bean.LoginData;
import com.belnotec.pay.connect.datamanager.LoginManager;
import com.belnotec.pay.presenter.PresenterInterface;
import com.belnotec.pay.util.ActivityUtil;
import com.belnotec.pay.util.LogUtil;

import java.util.HashMap;

/**
 * 身份认证状态，跳转二维码 控制块
 * Class: MyInfoFunctionViewController 
 */
public class MyInfoFunctionViewController implements View.OnClickListener{
    private Context mContext;
    private View mView;
    private SPConfig mSPConfig;
    private TextView my_identify_tv;
    private ImageView my_identify_iv;
    /**
     * Profile status codes, matching the list above initView.
     */
    private static final int FREEZE=-1,PENDING=0,NORMAL=1,NOTPERFECT=2,BANK_CARD=3;

    public MyInfoFunctionViewController(Context context,View view) {
        mContext=context;
        mView=view.findViewById(R.id.my_info_function);
        mSPConfig=SPConfig.getInstance(context);
        initView();
        // No listener is passed at construction; the status label is filled in when the login
        // reply arrives.
        getLoginData(null);
    }

    /**
     * 身份认证
     * <p/>
     * 未实名认证  my_identify_status=2 或 3
     * 已实名认证  my_identify_status=1
     * 待审核      my_identify_status=0
     * 冻结状态	   my_identify_status=-1
     */
    private void initView(){
        my_identify_iv=(ImageView)mView.findViewById(R.id.my_identify_iv);
        my_identify_tv=(TextView)mView.findViewById(R.id.my_identify_tv);
        mView.findViewById(R.id.my_qrimg_ll).setOnClickListener(this);
        mView.findViewById(R.id.my_identify_ll).setOnClickListener(this);
    }
    
    /**
     * Logs in again with the stored username and password to fetch the current profile. If a
     * listener is given, it is notified once the new login data is stored, or when the login
     * failed.
     */
    public void getLoginData(final refreshListener listener){
    	PresenterInterface<LoginData> presenterInterface=new PresenterInterface<LoginData>() {

			@Override
			public void showError(String error_msg) {
				ActivityUtil.ShowToast(mContext, error_msg);
				
			}

			@Override
			public void isSuccess(boolean success) {
				// isSuccess calls the listener only on failure, while success is reported from
				// getData after the data is stored.
				if(listener!=null && !success)
					listener.onRefreshed();
				
			}

			@Override
			public void getData(LoginData logindata) {
				mSPConfig.saveUserInfo(logindata);
				// The status arrives as a string and is parsed with Integer.valueOf, so a
				// non-numeric value throws NumberFormatException.
				checkIdentifyStatus(Integer.valueOf(logindata.getProfile().getStatus()));
				if(listener!=null)
					listener.onRefreshed();
				
			}
		};
		LoginManager loginManager=new LoginManager(presenterInterface);
		// The credentials come from the account info SPConfig has stored, under the keys
		// "username" and "password".
		HashMap<String, String> map=SPConfig.getInstance(mContext).getAccountInfo();
		loginManager.Login(map.get("username"), map.get("password"));
    }


    private void checkIdentifyStatus(int status){
    	LogUtil.e("status: "+status);
        // Statuses 2 and 3 show the same icon and label, and any other value leaves the view as it
        // was.
        switch (status) {
            case PENDING:
                my_identify_iv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.dsh));
                my_identify_tv.setText("待审核");
                break;
            case NORMAL:
                my_identify_iv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.zc));
                my_identify_tv.setText("已实名认证");
                break;
            case FREEZE:
                my_identify_iv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.dj));
                my_identify_tv.setText("冻结");
                break;
            case NOTPERFECT:
                my_identify_iv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.zlwws));
                my_identify_tv.setText("未实名认证");
                break;
            case BANK_CARD:
                my_identify_iv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.zlwws));
                my_identify_tv.setText("未实名认证");
                break;

        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_qrimg_ll:
                ActivityUtil.StartIntent(mContext, MyPayQRImageActivity.class);
                break;
            case R.id.my_identify_ll:
                ActivityUtil.StartIntent(mContext, UserIdentifyActivity.class);
                break;
           
        }
    }
    
    public interface refreshListener{
    	public void onRefreshed();
    }
}
