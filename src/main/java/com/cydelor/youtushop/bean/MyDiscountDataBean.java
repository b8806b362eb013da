/*
 * Holds a member's voucher list plus three counts, for unused, used and expired vouchers, each
 * kept as a String.
 */
package com.cydelor.youtushop.bean;

import java.util.List;

/**
  * 功能：我的优惠券bean数据对象
  */
public class MyDiscountDataBean {
    /**
     * The counts below are stored separately from this list and are not derived from it, so its
     * size need not match any of them.
     */
    private List<MyDiscountListBean> voucher;
    /**
     * Counts are text; parse them before adding them up.
     */
    private String not_used_count;
    private String already_used_count;
    private String has_expired_count;

    public List<MyDiscountListBean> getVoucher() {
        return voucher;
    }

    public void setVoucher(List<MyDiscountListBean> voucher) {
        this.voucher = voucher;
    }

    public String getNot_used_count() {
        return not_used_count;
    }

    public void setNot_used_count(String not_used_count) {
        this.not_used_count = not_used_count;
    }

    public String getAlready_used_count() {
        return already_used_count;
    }

    public void setAlready_used_count(String already_used_count) {
        this.already_used_count = already_used_count;
    }

    public String getHas_expired_count() {
        return has_expired_count;
    }

    public void setHas_expired_count(String has_expired_count) {
        this.has_expired_count = has_expired_count;
    }

}
