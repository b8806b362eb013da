/*
 * Wraps an integer code and a PayDataBean whose list of payment entries is reached via
 * getDatas().getPayment_list().
 */
package com.cydelor.youtushop.bean;

public class PayBean {
    private int code;
    private PayDataBean datas;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public PayDataBean getDatas() {
        return datas;
    }

    public void setDatas(PayDataBean datas) {
        this.datas = datas;
    }
}
