/*
 * Wraps one pay info bean, which is null until set. KEY holds this class's fully qualified name.
 */
package com.cydelor.youtushop.http.bean;

/**
 * 确认下单
 */

public class ConfirmPayBean extends BaseBean {

    public static final String KEY = ConfirmPayBean.class.getName();
    //支付信息
    private PayInfoDataBean pay_info;

    public PayInfoDataBean getPay_info() {
        return pay_info;
    }

    public void setPay_info(PayInfoDataBean pay_info) {
        this.pay_info = pay_info;
    }
}
