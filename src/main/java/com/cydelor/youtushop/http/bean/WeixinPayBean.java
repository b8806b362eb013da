/*
 * Carries the parameters for starting a WeChat Pay payment in the app: app id, merchant id, prepay
 * id, package, nonce, timestamp and signature. Every getter returns "" instead of null, so a
 * missing value goes on as an empty string rather than failing here.
 */
package com.cydelor.youtushop.http.bean;

/**
 * 微信支付参数
 */

public class WeixinPayBean extends BaseBean {

    //应用id
    private String appid;
    //商户号
    private String partnerid;
    //预支付交易会话id
    private String prepayid;
    //扩展字段
    private String packages;
    //随机字符串
    private String noncestr;
    //时间戳
    private String timestamp;
    //签名
    private String sign;

    public String getAppid() {
        return appid == null ? "" : appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid == null ? "" : partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid == null ? "" : prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    /**
     * Named packages because package is a Java keyword and cannot be a field name; a field mapped
     * by name therefore expects the key packages.
     */
    public String getPackages() {
        return packages == null ? "" : packages;
    }

    public void setPackages(String packages) {
        this.packages = packages;
    }

    public String getNoncestr() {
        return noncestr == null ? "" : noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    /**
     * Kept as a String, so its digits pass through exactly as received.
     */
    public String getTimestamp() {
        return timestamp == null ? "" : timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign == null ? "" : sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
