/*
 * Turns a failed request's Throwable into one short Chinese message and hands it to the listener's
 * showError, so the caller gets a single callback for each failure. Connectivity is checked first,
 * so when the device is offline every exception type reports the no-network text whatever its
 * class.
 */
package com.belnotec.pay.connect;

import com.belnotec.pay.application.CurrentApplication;
import com.belnotec.pay.util.LogUtil;
import com.belnotec.pay.util.NetWorkUtil;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.json.JSONException;

/**
 *捕获连接异常
 */

public class CatchConnectExceptionUtil {


    /**
     * 捕获连接异常
     * @param requireException ：异常
     * @param requireExceptionListener ：异常回调
     */
    public static void catchException(Throwable requireException, SubscriptionInterface requireExceptionListener){

        try {
            LogUtil.e(requireException.getMessage() + requireException.getCause());
            if (!NetWorkUtil.isNetWorkAvailable(CurrentApplication.sApplication)) {

                requireExceptionListener.showError("无网络连接！");
            } else if (requireException instanceof SocketTimeoutException) {
                // The timeout check must come before the IOException branch because
                // SocketTimeoutException extends IOException and would otherwise be reported as a
                // generic network error.
                requireExceptionListener.showError("请求超时！");
            } else if (requireException instanceof IOException) {
                requireExceptionListener.showError("网络异常！");
            } else if (requireException instanceof ConnectException) {
                requireExceptionListener.showError("网络异常！");
            } else if (requireException instanceof IllegalStateException) {
                requireExceptionListener.showError("状态异常！");
            } else if (requireException instanceof JSONException) {
                requireExceptionListener.showError("数据格式异常！");
            } else if (requireException instanceof JsonParseException) {// gson异常
                requireExceptionListener.showError("数据格式异常！");
            } else if (requireException instanceof JsonIOException) {// gson读取异常
                requireExceptionListener.showError("数据读取异常！");
            } else {
                requireExceptionListener.showError("其它异常！");
            }

        } catch (Throwable throwable) {
            // Anything thrown during classification still ends in one showError call; for example,
            // a null requireException makes the log call throw NullPointerException and this
            // fallback reports the network-error text.
            requireExceptionListener.showError("网络异常！");
        }


    }
}
