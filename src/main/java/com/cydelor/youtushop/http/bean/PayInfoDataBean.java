/*
 * Holds pay_sn, pay_amount and pay_order for one payment. The two strings read as empty when
 * unset, and the amount starts at BigDecimal.ZERO.
 */
package com.cydelor.youtushop.http.bean;

import java.math.BigDecimal;

/**
 * 支付信息
 */

public class PayInfoDataBean extends BaseBean {

    /**
     * The fully qualified name of this class.
     */
    public static final String KEY = PayInfoDataBean.class.getName();
    //支付单号
    private String pay_sn;
    //支付金额
    private BigDecimal pay_amount = BigDecimal.ZERO;
    //订单id
    private String pay_order;

    public String getPay_sn() {
        return pay_sn == null ? "" : pay_sn;
    }

    public void setPay_sn(String pay_sn) {
        this.pay_sn = pay_sn;
    }

    /**
     * Returns null if setPay_amount(null) has replaced the zero default.
     */
    public BigDecimal getPay_amount() {
        return pay_amount;
    }

    public void setPay_amount(BigDecimal pay_amount) {
        this.pay_amount = pay_amount;
    }

    public String getPay_order() {
        return pay_order == null ? "" : pay_order;
    }

    public void setPay_order(String pay_order) {
        this.pay_order = pay_order;
    }
}
