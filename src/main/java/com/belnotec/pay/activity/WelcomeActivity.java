/*
 * Splash screen that shows the welcome background for three seconds, then opens LoginActivity with
 * flag 200 in its extras and closes itself. Permission results are forwarded to EasyPermissions,
 * whose grant and deny callbacks do nothing here.
 */
package com.belnotec.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.jpush.android.api.InstrumentedActivity;

import com.belnotec.pay.R;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class WelcomeActivity extends InstrumentedActivity implements EasyPermissions.PermissionCallbacks {
    private LinearLayout wellcom;

    private ImageView imageView;
    private int res[] = { R.drawable.hyy_bg };
    /**
     * Created on the main thread, it holds the delayed jump to login so onDestroy can clear it.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        initview();
        sleep();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults,this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    private void initview() {
        wellcom = (LinearLayout) findViewById(R.id.welcome);
        wellcom.setBackgroundResource(R.drawable.welcome_1);
    }

    private void sleep() {
        // 延迟3秒后跳转登录页
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 创建一个Intent
                Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("flag", 200);
                intent.putExtras(bundle);
                startActivity(intent);
                // Finishing takes the splash off the back stack, so pressing back from login does
                // not return here.
                WelcomeActivity.this.finish();
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        // A splash left before the delay ends opens nothing.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
