/*
 * Carries only a pay_sn string, read back as an empty string when unset. KEY is this class's fully
 * qualified name.
 */
package com.cydelor.youtushop.http.bean;

/**
 * 确认下单(v2)
 */

public class ConfirmPayBean2 extends BaseBean {

    public static final String KEY = ConfirmPayBean2.class.getName();
    //支付单号
    private String pay_sn;

    public String getPay_sn() {
        return pay_sn == null ? "" : pay_sn;
    }

    public void setPay_sn(String pay_sn) {
        this.pay_sn = pay_sn;
    }
}
