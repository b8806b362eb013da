/*
 * Holds one ordered product: name, image, price, quantity and integral sum, all as strings.
 */
package com.cydelor.youtushop.bean;

/**
  * 功能：我的订单bean 商品
  */
public class MyOrderGoodsBean {
    private String goods_name;
    private String goods_image;
    /**
     * Because price and quantity are text, a line total such as "2.50" times "3" giving 7.50
     * requires parsing both first.
     */
    private String goods_price;
    /**
     * The quantity is a string, so "0" or an empty value passes through unchanged.
     */
    private String goods_num;
    /**
     * integral_sum is stored as given, not derived from price or quantity.
     */
    private String integral_sum;

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }

    public String getIntegral_sum() {
        return integral_sum;
    }

    public void setIntegral_sum(String integral_sum) {
        this.integral_sum = integral_sum;
    }
}
