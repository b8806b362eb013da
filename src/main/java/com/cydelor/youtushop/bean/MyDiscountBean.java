/*
 * Holds the my-vouchers response as an int code and a MyDiscountDataBean payload, accessed through
 * plain getters and setters.
 */
package com.cydelor.youtushop.bean;

/**
  * 功能：我的优惠券bean
  */
public class MyDiscountBean {
    private int code;
    private MyDiscountDataBean datas;


    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public MyDiscountDataBean getDatas() {
        return datas;
    }

    public void setDatas(MyDiscountDataBean datas) {
        this.datas = datas;
    }
}
