/*
 * Callbacks SubscriptionManager calls: isSuccess first, then getData or showError.
 */
package com.belnotec.pay.connect;

public interface SubscriptionInterface<T> {

    //接受数据
    void getData(T data);

    //显示错误信息
    void showError(String message);

    //是否成功
    void isSuccess(boolean state);

}
