package com.cydelor.youtushop.wxpay;

/**
 * 微信支付常量
 */
public class Constants {

    //微信开放平台的 AppID，发起支付前由服务器返回的支付参数赋值
    public static String APP_ID = "";
}
