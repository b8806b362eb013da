/*
 * Holds the Alipay payment fields returned by the server, all as strings. Each getter returns an
 * empty string in place of null, so the values can be joined or passed on without null checks. It
 * inherits code and msg from BaseBean and is Serializable through it.
 */
package com.cydelor.youtushop.http.bean;

/**
 * 支付宝支付参数
 */

public class AliPayBean extends BaseBean {

    //接口名称
    private String service;
    //合作者身份id
    private String partner;
    //服务器异步通知地址
    private String notify_url;
    //卖家支付宝账号
    private String seller_id;
    //商户订单号
    private String out_trade_no;
    //商品名称
    private String subject;
    //支付类型
    private String payment_type;
    //总金额
    private String total_fee;
    //商品详情
    private String body;
    //签名
    private String sign;
    //支付信息
    private String pay_list;

    public String getService() {
        return service == null ? "" : service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getPartner() {
        return partner == null ? "" : partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public String getNotify_url() {
        return notify_url == null ? "" : notify_url;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public String getSeller_id() {
        return seller_id == null ? "" : seller_id;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    public String getOut_trade_no() {
        return out_trade_no == null ? "" : out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getSubject() {
        return subject == null ? "" : subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getPayment_type() {
        return payment_type == null ? "" : payment_type;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    /**
     * total_fee stays text, and no numeric parsing or rounding happens in this class.
     */
    public String getTotal_fee() {
        return total_fee == null ? "" : total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public String getBody() {
        return body == null ? "" : body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    /**
     * Returned exactly as received, because this class neither computes nor checks the signature.
     */
    public String getSign() {
        return sign == null ? "" : sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getPay_list() {
        return pay_list == null ? "" : pay_list;
    }

    public void setPay_list(String pay_list) {
        this.pay_list = pay_list;
    }
}
