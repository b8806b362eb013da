/*
 * Holds one gift voucher line of an order: the voucher name and how many are given. Both are kept
 * as text and returned as empty strings when missing.
 */
package com.cydelor.youtushop.http.bean;

/**
 * 赠券
 */

public class GiftVoucherBean extends BaseBean {

    //赠券名称
    private String gift_vouchername;
    //赠送数量
    private String gift_amount;

    public String getGift_vouchername() {
        return gift_vouchername == null ? "" : gift_vouchername;
    }

    public void setGift_vouchername(String gift_vouchername) {
        this.gift_vouchername = gift_vouchername;
    }

    public String getGift_amount() {
        return gift_amount == null ? "" : gift_amount;
    }

    public void setGift_amount(String gift_amount) {
        this.gift_amount = gift_amount;
    }
}
