/*
 * Holds the payment entries as a list; the getter hands back the stored reference itself, not a
 * copy.
 */
package com.cydelor.youtushop.bean;

import java.util.List;

/**
 * 数据
 */
public class PayDataBean {
    private List<PayListBean> payment_list;

    public List<PayListBean> getPayment_list() {
        return payment_list;
    }

    public void setPayment_list(List<PayListBean> payment_list) {
        this.payment_list = payment_list;
    }
}
