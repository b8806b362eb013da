/*
 * Holds one gift line of an order: the gift goods name and how many are given. Both are kept as
 * text and returned as empty strings when missing.
 */
package com.cydelor.youtushop.http.bean;

/**
 * 赠品
 */

public class GiftBean extends BaseBean {

    //赠品名称
    private String gift_goodsname;
    //赠送数量
    private String gift_amount;

    public String getGift_goodsname() {
        return gift_goodsname == null ? "" : gift_goodsname;
    }

    public void setGift_goodsname(String gift_goodsname) {
        this.gift_goodsname = gift_goodsname;
    }

    public String getGift_amount() {
        return gift_amount == null ? "" : gift_amount;
    }

    public void setGift_amount(String gift_amount) {
        this.gift_amount = gift_amount;
    }
}
