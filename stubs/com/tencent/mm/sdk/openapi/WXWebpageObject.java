// Stand-in for com.tencent.mm.sdk.openapi.WXWebpageObject (WeChat SDK).
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject {
    public String webpageUrl;
}
