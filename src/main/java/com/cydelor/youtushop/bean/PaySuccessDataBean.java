/*
 * Holds one string value, stored and returned unchanged, and null until set.
 */
package com.cydelor.youtushop.bean;

/**
 * 数据
 */
public class PaySuccessDataBean {
    private String pay_sn;

    public String getPay_sn() {
        return pay_sn;
    }

    public void setPay_sn(String pay_sn) {
        this.pay_sn = pay_sn;
    }
}
