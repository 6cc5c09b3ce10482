// Stand-in for com.tencent.mm.sdk.openapi.BaseReq (WeChat SDK).
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
    public String transaction;
}
