// Stand-in for com.tencent.mm.sdk.openapi.BaseResp (WeChat SDK).
package com.tencent.mm.sdk.openapi;

public class BaseResp {
    public int errCode;
    public String errStr;
    public String transaction;
}
