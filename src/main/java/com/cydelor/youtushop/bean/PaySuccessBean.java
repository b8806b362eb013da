/*
 * Pairs an integer code with a PaySuccessDataBean, whose single string is reached through
 * getDatas().getPay_sn(); datas is null until set.
 */
package com.cydelor.youtushop.bean;

public class PaySuccessBean {
    private int code;
    private PaySuccessDataBean datas;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public PaySuccessDataBean getDatas() {
        return datas;
    }

    public void setDatas(PaySuccessDataBean datas) {
        this.datas = datas;
    }
}
