/*
 * Wraps the cart count as a String, such as "5", which callers parse before doing arithmetic.
 */
package com.cydelor.youtushop.bean;

/**
  * 功能：购物车数量bean data
  */
public class ShopCarNumDataBean {
    private String cart_num;

    public String getCart_num() {
        return cart_num;
    }

    public void setCart_num(String cart_num) {
        this.cart_num = cart_num;
    }
}
