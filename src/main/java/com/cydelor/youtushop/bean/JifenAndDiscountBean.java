/*
 * Holds the personal center response for points and voucher totals as an int code and a
 * JifenAndDiscountDataBean payload.
 */
package com.cydelor.youtushop.bean;

/**
  * 功能：个人中心用户积分和优惠券总数 bean
  */
public class JifenAndDiscountBean {
    private int code;
    private JifenAndDiscountDataBean datas;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public JifenAndDiscountDataBean getDatas() {
        return datas;
    }

    public void setDatas(JifenAndDiscountDataBean datas) {
        this.datas = datas;
    }
}
