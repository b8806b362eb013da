package com.tencent.mm.sdk.openapi;

// Stand-in for WeChat's API factory (com.tencent.mm.sdk), which is not served: a plain stand-in,
// registerApp succeeds but sendReq sends nothing and answers false; nothing is paid and WeChat
// never calls back.

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean sendReq(PayReq req) {
                return false;
            }
        };
    }
}
