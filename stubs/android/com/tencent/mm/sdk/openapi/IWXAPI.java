package com.tencent.mm.sdk.openapi;

// Stand-in for WeChat's open API (com.tencent.mm.sdk), which is not served.

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean sendReq(PayReq req);
}
