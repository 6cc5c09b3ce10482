/*
 * Serves as the common parent of the app's screens. Each screen registers with the shared
 * ActivityManager on creation and is removed on the back key or on destroy. It also gets a gold
 * status bar and asks for location, camera, storage, phone and SMS permissions. Permission results
 * are routed into EasyPermissions, which calls the two callbacks below. Once every listed
 * permission is granted, EasyPermissions runs methodRequiresTwoPermission again through its
 * annotation.
 */
package com.belnotec.pay.activity;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.belnotec.pay.R;
import com.belnotec.pay.util.ActivityManager;
import com.belnotec.pay.util.StatusBarUtil;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class BaseActivity extends FragmentActivity implements EasyPermissions.PermissionCallbacks {

  private ActivityManager mActivityManager;
  private final int RC_CAMERA_AND_LOCATION = 10001;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mActivityManager = ActivityManager.getInstance();
    mActivityManager.addActivity(this);
    StatusBarUtil.setColor(this, getResources().getColor(R.color.gold));
    // This runs from every subclass's onCreate, so the permission prompt appears on any screen
    // opened while a permission is still missing.
    methodRequiresTwoPermission();
  }

  @AfterPermissionGranted(RC_CAMERA_AND_LOCATION)
  public void methodRequiresTwoPermission() {
    String[] perms = { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET, Manifest.permission.CALL_PHONE,
            Manifest.permission.SEND_SMS,Manifest.permission.INTERNET };
    if (!EasyPermissions.hasPermissions(this, perms)) { // Do not have permissions, request them now
      EasyPermissions.requestPermissions(this, "请授予权限，否则影响部分使用功能",
              RC_CAMERA_AND_LOCATION, perms);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  public void goHomeActivity() {
    mActivityManager.goHomeActivity();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Returning true consumes the back key, so the framework's default back handling does not run
    // here. What then happens to the screen depends on removeActivity and on subclasses that
    // override this method.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      ActivityManager.getInstance().removeActivity(this);
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    ActivityManager.getInstance().removeActivity(this);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                         int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    // Without this forwarding EasyPermissions never sees the result, so neither the callbacks nor
    // the annotated method would run.
    EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
  }

  @Override
  public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

  }

  @Override
  public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

  }
}
