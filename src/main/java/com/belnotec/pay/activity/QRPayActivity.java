/*
 * Shows a payment QR code for an order and polls the order's status in the background until it is
 * settled. initView reads the launch extras, draws the code and starts checkTread, which asks
 * CheckQRPayResultManager about sn every 5 seconds. Replies come back through getData: code 200
 * opens Pay_ResultActivity, and 401 or 402 shows a failure dialog. The shared volatile isTraded
 * flag is what ends the polling, whether it is set by a result or by onDestroy.
 */
package com.belnotec.pay.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnotec.pay.R;
import com.belnotec.pay.bean.PayQueryResult;
import com.belnotec.pay.connect.datamanager.CheckQRPayResultManager;
import com.belnotec.pay.presenter.PresenterInterface;
import com.belnotec.pay.util.ActivityUtil;
import com.belnotec.pay.util.CreateQRImageUtil;
import com.belnotec.pay.util.DialogUtil;
import com.belnotec.pay.util.PictureUtil;
import com.belnotec.pay.util.ScreenUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class QRPayActivity extends BaseActivity implements View.OnClickListener,
        PresenterInterface<PayQueryResult> {
   private TextView right_tv,mOrder_money_tv,mOrder_num_tv,mOrder_tip1;
   private ImageView mQR_iv;
   private checkTread  mTread;
   /**
    * Written from getData and onDestroy and read by the polling thread on each pass, hence
    * volatile. Once true, it also keeps a later 200 reply from opening the result screen a second
    * time.
    */
   private volatile boolean isTraded=false;
   //支付有效时间20分钟
   private final static long PAY_TIME_VALID=20*60*1000;
   public Context mContext;
   /**
    * Empty defaults mean that when "sn" is missing from the extras, the poll sends "" rather than
    * null.
    */
   private String ptid="",sn="";
private CheckQRPayResultManager mPayResultManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext=this;
        setContentView(R.layout.activity_qr_pay);
        initView();
       // This is created after initView has already started the thread, but the thread sleeps 5
       // seconds before its first query reads this field.
       mPayResultManager=new CheckQRPayResultManager(this);
    }
    private void initView() {
        // getExtras() is used without a null check, so this screen must be started with an extras
        // bundle.
        Bundle bundle=getIntent().getExtras();
        ptid=bundle.getString("ptid","");
        sn=bundle.getString("sn","");

       ((TextView)findViewById(R.id.head_text_title)).setText(bundle.getString("pay_name",getString(R.string.order_title_qrpay)));
        findViewById(R.id.head_img_left).setOnClickListener(this);

        mOrder_money_tv=(TextView)findViewById(R.id.order_money_tv);
        mOrder_money_tv.setText(bundle.getString("money")+"元");
        mOrder_num_tv=(TextView)findViewById(R.id.order_number_tv);
        mOrder_num_tv.setText(sn);
        //提示文本
        mOrder_tip1=(TextView)findViewById(R.id.order_qr_paytip1);
        // Here 'h' is the 12-hour field and no AM/PM marker is printed, so a deadline of 14:25
        // shows as 2点25分.
        SimpleDateFormat dateFormat=new SimpleDateFormat("h点mm分");
        // The deadline is the current time plus PAY_TIME_VALID, which is 1,200,000 ms.
        String time=dateFormat.format(new Date(System.currentTimeMillis()+PAY_TIME_VALID));
        mOrder_tip1.setText(getString(R.string.order_qr_paytip1)+time+getString(R.string.order_qr_paytip2));
        right_tv = (TextView) findViewById(R.id.head_right_tv);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText(getString(R.string.save_qr_img));
        right_tv.setOnClickListener(this);
        mQR_iv=(ImageView)findViewById(R.id.order_qrimg_iv);
         // The code encodes the "url" extra and uses the launcher icon as its drawable.
         Bitmap bitmap = CreateQRImageUtil.createQRCodeWithDrawableRes(this, bundle.getString("url"),
				R.drawable.ic_launcher);

        mQR_iv.setImageBitmap(bitmap);
       startCheckThread();
    }

    /**
     * 开始查询线程
     */
    private void startCheckThread(){
        mTread=new checkTread();
        mTread.start();
    }
    //AlertDialog
    private void showAlertDialog(String message,int type) {
       // Confirm closes this screen. Cancel does nothing, so the user stays here and the polling
       // goes on.
       new DialogUtil(this,message,type,new DialogUtil.OnCancleAndConfirmListener() {
            @Override
            public void confirm() {
                finish();
            }

            @Override
            public void cancel() {
                return;
            }
        });
    }
    //保存图片到相册
    private void savePhoto(){
        // This saves a screenshot of the visible screen, not the bare QR bitmap, under the order
        // number read again from the extras.
        Bitmap screenShotBmp=ScreenUtils.screenShotWithoutStatusBar(this);
       String sn= getIntent().getExtras().getString("sn");
       if (PictureUtil.saveToAlbum(screenShotBmp,sn,mContext,true)) {
         ActivityUtil.ShowToast(this,"保存二维码到相册成功！");

        } else {
           ActivityUtil.ShowToast(this,"保存二维码到相册失败！");
        }
    }

    @Override
    public void getData(PayQueryResult payQueryResult) {
        // A 301 reply is ignored, so the thread keeps polling.
        if (!payQueryResult.getCode().equals("301")) {
            // The isTraded check stops a repeated 200 reply from starting Pay_ResultActivity
            // twice.
            if (payQueryResult.getCode().equals("200")&&!isTraded) {
                // 200成功；
                Intent intent = new Intent(this, Pay_ResultActivity.class);
                intent.putExtra("sn", payQueryResult.getTradeSnOri());
                intent.putExtra("amount", payQueryResult.getPayAmount());
                startActivity(intent);
                finish();
                isTraded=true;
            }else if(payQueryResult.getCode().equals("401")||payQueryResult.getCode().equals("402")){
                showAlertDialog("支付失败",1);
                // This stops the polling, but the screen stays open until the dialog is confirmed.
                isTraded=true;
            }
        }
    }
    @Override
    public void showError(String errorMessage) {
        // "waiting" counts as a normal not-yet-paid reply, so no toast is shown for it.
        if(!errorMessage.equals("waiting"))
            ActivityUtil.ShowToast(mContext,errorMessage);
    }

    @Override
    public void isSuccess(boolean isSuccess) {

    }
public void setTraded(boolean traded){
    this.isTraded=traded;
}

class checkTread extends Thread{
    public checkTread(){
    }
    @Override
    public void run() {
       // The flag is checked only after each sleep and query, so polling can go on for up to about
       // 5 seconds after isTraded is set.
       while(!isTraded&&!currentThread().isInterrupted()){
            try {
                sleep(5000);
                //定时查询订单接口
               mPayResultManager.checkQRPayResultManager(sn);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.head_img_left:
                //退出弹出框
                showAlertDialog(getString(R.string.order_qr_forgive), 2);
                break;
            case R.id.head_right_tv://右侧按钮为保存
                savePhoto();
                break;
        }
    }
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here, so leaving always goes through the confirm dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
            showAlertDialog(getString(R.string.order_qr_forgive), 2);
                return true;

		}
		return super.onKeyDown(keyCode, event);
	}
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This only sets the flag and does not interrupt the thread, so the thread finishes its
        // current sleep and query before it exits.
        if(mTread!=null&&!mTread.isInterrupted()&&mTread.isAlive()){
            try {
                setTraded(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
