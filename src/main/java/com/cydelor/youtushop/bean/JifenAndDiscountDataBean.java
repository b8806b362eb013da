/*
 * Carries two totals for the personal center, member points and voucher count, each kept as a
 * String that callers parse before using as a number.
 */
package com.cydelor.youtushop.bean;

/**
  * 功能：个人中心用户积分和优惠券总数 bean data
  */
public class JifenAndDiscountDataBean {
    private String member_points;
    private String voucher_count;

    public String getVoucher_count() {
        return voucher_count;
    }

    public void setVoucher_count(String voucher_count) {
        this.voucher_count = voucher_count;
    }

    public String getMember_points() {
        return member_points;
    }

    public void setMember_points(String member_points) {
        this.member_points = member_points;
    }
}
