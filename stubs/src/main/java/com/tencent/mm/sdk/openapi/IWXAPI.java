// A small stand-in for the WeChat SDK's IWXAPI, written from its callers.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(Object req);

    boolean openWXApp();
}
