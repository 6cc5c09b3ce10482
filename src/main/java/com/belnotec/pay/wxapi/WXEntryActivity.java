/*
 * Receives callbacks from the WeChat SDK. On creation it builds the API, passes its launch intent
 * to the SDK with itself as handler, and shows a toast when the WeChat package is not installed.
 * Requests are ignored, and any response closes the activity.
 */
package com.belnotec.pay.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.belnotec.pay.util.ApplicationUtil;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{

	private IWXAPI api;
	
	private final String WX_PACKAGE_NAME = "com.tencent.mm";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		api.handleIntent(getIntent(), this);
		
		// The toast only warns and the activity keeps running.
		if(!ApplicationUtil.isAppAvilible(this, WX_PACKAGE_NAME))	{
			Toast.makeText(this, "未安装微信,请先安装微信", Toast.LENGTH_SHORT).show();
		}
		
    }
	
	@Override
	protected void onNewIntent(Intent intent) {
        // setIntent makes later getIntent calls return this intent rather than the launch one.
        setIntent(intent);
        super.onNewIntent(intent);
    }

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		finish();
	}

}
