/*
 * Holds the image and money value for one voucher as two Strings, the same pair
 * DayDayWelfareListDataBean also stores for its vouchers.
 */
package com.cydelor.youtushop.bean;

/**
  * 功能：我的优惠券bean数据对象下的info
  */
public class MyDiscountDataInfoBean {
    private String voucher_image;
    private String voucher_money;

    public String getVoucher_image() {
        return voucher_image;
    }

    public void setVoucher_image(String voucher_image) {
        this.voucher_image = voucher_image;
    }

    public String getVoucher_money() {
        return voucher_money;
    }

    public void setVoucher_money(String voucher_money) {
        this.voucher_money = voucher_money;
    }
}
