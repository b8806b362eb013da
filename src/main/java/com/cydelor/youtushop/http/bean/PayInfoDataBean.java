package com.cydelor.youtushop.http.bean;

import java.math.BigDecimal;

/**
 * 支付信息
 */

public class PayInfoDataBean extends BaseBean {

    public static final String KEY = PayInfoDataBean.class.getName();
    //支付单号
    private String pay_sn;
    //支付金额
    private BigDecimal pay_amount = BigDecimal.ZERO;

    public String getPay_sn() {
        return pay_sn == null ? "" : pay_sn;
    }

    public void setPay_sn(String pay_sn) {
        this.pay_sn = pay_sn;
    }

    public BigDecimal getPay_amount() {
        return pay_amount;
    }

    public void setPay_amount(BigDecimal pay_amount) {
        this.pay_amount = pay_amount;
    }
}
