/*
 * Holds a cart quantity as text together with two BigDecimal subtotals, total_price and
 * goods_price.
 */
package com.cydelor.youtushop.http.bean;

import java.math.BigDecimal;

/**
 * 购物车数量
 */

public class ShopcartNumberBean extends BaseBean{

    //购物车商品数量
    private String quantity;
    //定价小计
    private BigDecimal total_price;
    //成交小计
    private BigDecimal goods_price;

    /**
     * An unset quantity reads as an empty string, not 0, so parsing it as a number fails.
     */
    public String getQuantity() {
        return quantity == null ? "" : quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    /**
     * Neither subtotal has a default; both read as null until set.
     */
    public BigDecimal getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(BigDecimal goods_price) {
        this.goods_price = goods_price;
    }

    public BigDecimal getTotal_price() {
        return total_price;
    }

    public void setTotal_price(BigDecimal total_price) {
        this.total_price = total_price;
    }
}
