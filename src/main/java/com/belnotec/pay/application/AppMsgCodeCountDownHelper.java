/*
 * Runs a 60-second countdown through one lazily created shared instance. timeMeter starts a Timer
 * whose task posts an empty message each second, and the Handler callback lowers time by one and
 * passes it to the listener. At 0 the callback cancels and clears the timer and task and drops the
 * listener, so the next timeMeter call starts over.
 */
package com.belnotec.pay.application;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

public class AppMsgCodeCountDownHelper {
	private static AppMsgCodeCountDownHelper appMsgCodeCountDownHelper = null;
	
	private OnMsgCodeCountCallBack onMsgCodeCountCallBack = null;
	
	public void setOnMsgCodeCountCallBack(
			OnMsgCodeCountCallBack onMsgCodeCountCallBack) {
		this.onMsgCodeCountCallBack = onMsgCodeCountCallBack;
	}

	private Handler.Callback callback = new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			
			time -= 1;
			
			if(onMsgCodeCountCallBack != null){
				onMsgCodeCountCallBack.onTick(time);
			}
			
			if(time == 0){
				if(timer != null){
					timer.cancel();
					timer = null;
					if(timerTask != null){
						timerTask.cancel();
						timerTask = null;
					}
				}
				
				onMsgCodeCountCallBack = null;
			}
			
			return false;
		}
    };
    
	/**
	 * Built along with the instance, so handleMessage runs on that thread's Looper rather than on
	 * the Timer thread.
	 */
	private Handler handler = new Handler(callback);
    
    private  Timer  timer = null;
    
    private TimerTask timerTask = null;
    
    public int time = 0;
    
    public static AppMsgCodeCountDownHelper getMeterInstance(){
		
		if(appMsgCodeCountDownHelper == null){
			appMsgCodeCountDownHelper = new AppMsgCodeCountDownHelper();
		}
		
		return appMsgCodeCountDownHelper;
	}
	
	public boolean isInCountDown(){
		return time > 0;
	}
    
    public void timeMeter(OnMsgCodeCountCallBack onMsgCodeCountCallBack){
    	
    	this.onMsgCodeCountCallBack = onMsgCodeCountCallBack;
    	
    	// While a timer runs, a call only swaps the listener, and the count continues from its
    	// current value.
    	if(timer == null){
	    	time = 60;//60s
			timer = new Timer();   
			timerTask = new TimerTask() {
				@Override 
				public void run() {    
					handler.sendEmptyMessage(0);
				}
			};
			
			// A zero delay makes the first tick immediate, so time goes from 60 to 59 and the
			// listener first receives 59.
			timer.schedule(timerTask, 0, 1000);
	   }     	
    }
    
    public static interface OnMsgCodeCountCallBack{
    	void onTick(int time);
    }
}
