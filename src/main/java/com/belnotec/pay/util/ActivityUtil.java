/*
 * Static helpers shared across screens. They show short toasts and start activities with an
 * optional extras bundle, with or without a request code. They also ask for confirmation before
 * closing every activity, and check whether the stored user profile has passed review. The two
 * dialog helpers build a DialogUtil and then set its content view, and each button's action is
 * supplied through an OnCancleAndConfirmListener.
 */
package com.belnotec.pay.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.belnotec.pay.activity.UserIdentifyActivity;
import com.belnotec.pay.appconfig.SPConfig;

public class ActivityUtil {
    /**
     * Toast 弹窗
     * @param msg
     */
    public static void ShowToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 打开Activity
     */
    public static void StartIntent(Context context, Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        context.startActivity(intent);
    }

    /**
     * 打开Activity 并且传递数据
     */
    public static void StartIntentPost(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(context, cls);

        // A null bundle just starts the activity with no extras.
        if (bundle != null) intent.putExtras(bundle);

        context.startActivity(intent);
    }
    /**
     * 打开Activity 并且传递数据，等待返回结果
     */
    public static void StartIntentForResult(Activity context, Class<?> cls, Bundle bundle ,int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, cls);

        if (bundle != null) intent.putExtras(bundle);

        // requestCode comes back in onActivityResult.
        context.startActivityForResult(intent,requestCode);
    }

    /**
     * 退出APP
     * @param context
     */
    public static void ExitApplication(Context context){
        // Confirming closes every activity tracked by ActivityManager; cancel does nothing here.
        DialogUtil dialogUtil = new DialogUtil(context,"退出应用",2, new DialogUtil.OnCancleAndConfirmListener() {
            @Override
            public void cancel() {
            }

            @Override
            public void confirm() {
                ActivityManager.getInstance().finishAllActivity();
            }
        });
        TextView tvContent = new TextView(context);
        tvContent.setText("确定退出吗？");
        dialogUtil.setContentText(tvContent);

    }

    /**
     * 判断用户是否已通过审核，未通过时弹出提示
     * @param context
     * @return
     */
    public static boolean IsIdentifyDialog(final Context context) {
        // Any status in the saved profile other than "1" shows the prompt and returns false; only
        // "1" returns true.
        if (!SPConfig.getInstance(context).getUserInfo().getProfile().getStatus().equals("1")) {


                    // The listener is built only for its field initializer, which creates the
                    // dialog and passes the listener itself in, so both buttons close that same
                    // dialog; confirm also opens UserIdentifyActivity.
                    new DialogUtil.OnCancleAndConfirmListener(){
                        DialogUtil dialogUtil = new DialogUtil(context,"提示"+"\n"+"资料未完善或待审核",1,this);

                        @Override
                        public void cancel() {
                            dialogUtil.dismiss();
                        }

                        @Override
                        public void confirm() {
                            dialogUtil.dismiss();
                            Intent intent = new Intent(context, UserIdentifyActivity.class);
                            context.startActivity(intent);
                        }
                    };


            return false;
        }
        return true;
    }
}
