/*
 * Payment request fields received from the server, held as Strings with getters and setters and no
 * logic. Nothing here builds, orders or checks the values, so they reach callers exactly as they
 * were set.
 */
package com.cydelor.youtushop.bean;

/**
  * 功能：支付宝bean data
  */
public class AlipayDataBean {
    private String service;
    private String partner;
    private String notify_url;
    private String seller_id;
    private String out_trade_no;
    private String subject;
    private String payment_type;
    /**
     * total_fee stays a String, so the amount keeps exactly the text received, with no
     * floating-point rounding.
     */
    private String total_fee;
    private String body;
    /**
     * sign is carried as received; this class neither computes nor verifies it.
     */
    private String sign;
    /**
     * pay_list is a plain String here; any structure inside it is not parsed by this class.
     */
    private String pay_list;

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getPartner() {
        return partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getPay_list() {
        return pay_list;
    }

    public void setPay_list(String pay_list) {
        this.pay_list = pay_list;
    }
}
