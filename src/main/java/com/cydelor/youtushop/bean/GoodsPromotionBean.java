/*
 * Pairs a promotion type with a promotion price, both as text.
 */
package com.cydelor.youtushop.bean;

/**
  * 功能：商品详情bean 活动
  */
public class GoodsPromotionBean {
    /**
     * The type is a free string, and this class defines no fixed set of values for it.
     */
    private String promotion_type;
    /**
     * The price is a string and needs parsing before any arithmetic.
     */
    private String promotion_price;

    public String getPromotion_type() {
        return promotion_type;
    }

    public void setPromotion_type(String promotion_type) {
        this.promotion_type = promotion_type;
    }

    public String getPromotion_price() {
        return promotion_price;
    }

    public void setPromotion_price(String promotion_price) {
        this.promotion_price = promotion_price;
    }
}
