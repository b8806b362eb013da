/*
 * Holds the single pay_sn string returned when an order is created; null until set.
 */
package com.cydelor.youtushop.bean;

/**
  * 功能：创建订单 data
  */
public class CreateOrderDataBean {
    private String pay_sn;

    public String getPay_sn() {
        return pay_sn;
    }

    public void setPay_sn(String pay_sn) {
        this.pay_sn = pay_sn;
    }
}
