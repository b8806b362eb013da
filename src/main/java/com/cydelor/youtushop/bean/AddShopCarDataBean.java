/*
 * Holds the cart_num value of an add-to-cart response as a String.
 */
package com.cydelor.youtushop.bean;

/**
  * 功能：加入购物车bean data
  */
public class AddShopCarDataBean {
    private String cart_num;

    public String getCart_num() {
        return cart_num;
    }

    public void setCart_num(String cart_num) {
        this.cart_num = cart_num;
    }
}
