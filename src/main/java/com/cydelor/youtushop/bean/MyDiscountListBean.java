/*
 * Holds one voucher entry: an id, a type and a nested info object.
 */
package com.cydelor.youtushop.bean;

/**
  * 功能：我的优惠券bean list
  */
public class MyDiscountListBean {
    private String voucher_id;
    /**
     * The type is text, with no fixed set of values defined here.
     */
    private String voucher_type;
    /**
     * The nested MyDiscountDataInfoBean stays null until setInfo is called, so readers should
     * check for null before using it.
     */
    private MyDiscountDataInfoBean info;

    public String getVoucher_id() {
        return voucher_id;
    }

    public void setVoucher_id(String voucher_id) {
        this.voucher_id = voucher_id;
    }

    public String getVoucher_type() {
        return voucher_type;
    }

    public void setVoucher_type(String voucher_type) {
        this.voucher_type = voucher_type;
    }

    public MyDiscountDataInfoBean getInfo() {
        return info;
    }

    public void setInfo(MyDiscountDataInfoBean info) {
        this.info = info;
    }
}
