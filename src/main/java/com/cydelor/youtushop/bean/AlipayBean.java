/*
 * Carries an Alipay payment response as an int code and an AlipayDataBean payload, which stay 0
 * and null until set.
 */
package com.cydelor.youtushop.bean;

/**
  * 功能：支付宝bean
  */
public class AlipayBean {
    private int code;
    private AlipayDataBean datas;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public AlipayDataBean getDatas() {
        return datas;
    }

    public void setDatas(AlipayDataBean datas) {
        this.datas = datas;
    }
}
