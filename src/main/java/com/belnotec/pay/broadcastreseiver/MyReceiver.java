/*
 * Handles broadcasts from the JPush service and picks a branch by the intent action; most branches
 * only log. A custom message is parsed from JSON into a MessageInfo, stored through SPConfig with
 * the message id, and then announced by a broadcast. A tapped notification opens either the
 * welcome screen or the message detail screen, depending on the current top activity. The message
 * id is read before the branch, so every action needs extras and an id that parses as an int.
 */
package com.belnotec.pay.broadcastreseiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.belnotec.pay.activity.MessageCenterContentActivity;
import com.belnotec.pay.activity.WelcomeActivity;
import com.belnotec.pay.appconfig.SPConfig;
import com.belnotec.pay.bean.MessageInfo;
import com.belnotec.pay.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // printBundle walks the extras here, so an intent with no extras fails at this point
        // before any branch runs.
        LogUtil.i("[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
        // Read once, so the stored message and the opened-notification screen get the same id.
        // The push service sends it as text; 0 when the key is missing.
        int no_id = Integer.parseInt(bundle.getString(JPushInterface.EXTRA_MSG_ID, "0"));
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            LogUtil.i("[MyReceiver] 接收Registration Id : " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            LogUtil.i("[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
            int id = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            LogUtil.i("message=" + message + ",extra=" + extra + ",notifactionId=" + id);
            // Gson returns null for a null or empty message, which skips storing; malformed JSON
            // throws instead.
            MessageInfo info = new Gson().fromJson(message, new TypeToken<MessageInfo>() {
            }.getType());
            if (info != null) {
                // The type is parsed with Integer.valueOf, so a non-numeric type throws
                // NumberFormatException, and then neither the store nor the broadcast happens.
                SPConfig.getInstance(context.getApplicationContext()).addMessage(info.getContent(), info.getTitle(), Integer.valueOf(info.getType()), no_id);
                Intent localIntent = new Intent();
                // Sent only after addMessage returns, so anything reacting to this action runs
                // after the new message has been handed to SPConfig.
                localIntent.setAction("bangbang_message");
                context.sendBroadcast(localIntent);
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            LogUtil.i("[MyReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            LogUtil.i("[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            LogUtil.i("[MyReceiver] 用户点击打开了通知");
            //打开自定义的Activity
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Only the most recent task is asked for. Since Android 5.0 this call reports only the
            // caller's own tasks, so none means the app is not running and counts as the launcher.
            List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
            // An empty task list yields the literal "Launcher". Example: no tasks gives
            // "Launcher", indexOf then returns 0, and the welcome screen opens.
            String top = tasks.isEmpty() ? "Launcher" : tasks.get(0).topActivity.getClassName();
            LogUtil.i("com:" + top);
            StringBuffer str = new StringBuffer(top);
            // Any class name containing "Launcher" takes this branch, including one of the app's
            // own activities if its name contains it.
            if (str.indexOf("Launcher") != -1) {
                Intent welcomeIntent = new Intent(context, WelcomeActivity.class);
                // NEW_TASK is needed to start an activity from a receiver's context, which has no
                // task of its own; CLEAR_TOP drops activities above an existing instance.
                welcomeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(welcomeIntent);
            } else {
                Intent messageIntent = new Intent(context, MessageCenterContentActivity.class);
                messageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Bundle bd = new Bundle();
                // Passes flag 0, the source marker "receive" and the id parsed at the top of
                // onReceive.
                bd.putInt("flag", 0);
                bd.putString("from","receive");
                bd.putInt("no_id", no_id);
                messageIntent.putExtras(bd);
                context.startActivity(messageIntent);
            }

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            LogUtil.i("[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            LogUtil.i("[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            LogUtil.i("[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Reads the notification id as an int and the connection flag as a boolean because
     * Bundle.getString returns null for a value that is not a string; every other key is read as a
     * string, so other non-string extras print as null.
     */
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
}
