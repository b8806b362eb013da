/*
 * Carries a payment callback result: an int success code, a boxed amount, and orderStr, orderId
 * and tradeSn as strings, each with a plain getter and setter.
 */
package com.cydelor.youtushop.http.bean;

/**
 * 加油支付回调
 */

public class FuelPayDataBean extends BaseBean {
    /**
     * paySuccess
     * amount
     * orderStr
     * orderId
     * tradeSn
     */

    public int paySuccess;

    /**
     * amount is a boxed Double and may be null; unboxing it to a double or using it in arithmetic
     * while it is null throws NullPointerException.
     */
    public Double amount;

    public String orderStr;

    public String orderId;

    public String tradeSn;

    public int getPaySuccess() {
        return paySuccess;
    }

    public void setPaySuccess(int paySuccess) {
        this.paySuccess = paySuccess;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getOrderStr() {
        return orderStr;
    }

    public void setOrderStr(String orderStr) {
        this.orderStr = orderStr;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTradeSn() {
        return tradeSn;
    }

    public void setTradeSn(String tradeSn) {
        this.tradeSn = tradeSn;
    }
}
