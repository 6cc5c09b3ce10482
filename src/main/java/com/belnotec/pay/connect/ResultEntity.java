/*
 * Wraps each server reply as a result status, which SubscriptionManager compares with
 * SUCCESS_CODE, and a typed data payload handed on only on success.
 */
package com.belnotec.pay.connect;

import com.belnotec.pay.bean.ResultInfo;

public class ResultEntity<T> {
    private ResultInfo result;
    private T data;

    public ResultEntity() {
    }

    public void setResult(ResultInfo result) {
        this.result = result;
    }

    public void setData(T data) {
        this.data = data;
    }

    public ResultInfo getResult() {
        return result;
    }

    public T getData() {
        return data;
    }
}
