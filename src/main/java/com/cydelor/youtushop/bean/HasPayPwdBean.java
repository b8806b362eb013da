/*
 * Holds the response to whether the user has a payment password: an int code and a
 * HasPayPwdDataBean payload, via plain accessors.
 */
package com.cydelor.youtushop.bean;

/**
  * 功能：用户是否有支付密码bean
  */
public class HasPayPwdBean {
    private int code;
    private HasPayPwdDataBean datas;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public HasPayPwdDataBean getDatas() {
        return datas;
    }

    public void setDatas(HasPayPwdDataBean datas) {
        this.datas = datas;
    }
}
