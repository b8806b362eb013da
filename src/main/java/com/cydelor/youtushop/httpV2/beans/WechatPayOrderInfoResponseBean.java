/*
 * Holds the WeChat Pay order parameters that the client reads back, exposed through getters only.
 * With no setters, Gson fills the fields by reflection from the JSON keys of the same names.
 */
package com.cydelor.youtushop.httpV2.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 微信支付的下单信息
 */

public class WechatPayOrderInfoResponseBean implements Serializable {

    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * The JSON key is package, which is a Java keyword, so this annotation has Gson map it into
     * packageValue.
     */
    @SerializedName("package")
    private String packageValue;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
