package com.tencent.mm.sdk.modelpay;

// Stand-in for WeChat's pay request (com.tencent.mm.sdk, not served): holds the fields the app sets.
public class PayReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
