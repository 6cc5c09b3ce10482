/*
 * Callback for data managers: getData gets the result, showError a message, isSuccess the outcome.
 */
package com.belnotec.pay.presenter;

public interface PresenterInterface<T> {

    void getData(T data);

    void showError(String msg);

    void isSuccess(boolean success);
}
