/*
 * The status is held as a string rather than a boolean, so callers compare its text.
 */
package com.cydelor.youtushop.bean;

/**
  * 功能：是否设置支付密码bean data
  */
public class HasPayPwdDataBean {
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
