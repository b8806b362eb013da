/*
 * Models one goods line in the shopping cart: its cart and goods ids, name, image, price, market
 * price and quantity, plus a checked flag. Every value except the flag is a String, so a quantity
 * like "3" or a price like "12.50" must be parsed before use.
 */
package com.cydelor.youtushop.bean;

/**
  * 功能：购物车bean 商品
  */
public class ShopCarGoodsBean {
    private String cart_id;
    private String goods_id;
    private String goods_name;
    private String goods_image;
    private String goods_price;
    private String goods_marketprice;
    private String goods_num;
    /**
     * Selection flag; a new bean starts unchecked because a boolean field defaults to false.
     */
    private boolean isChecked;

    public String getCart_id() {
        return cart_id;
    }

    public void setCart_id(String cart_id) {
        this.cart_id = cart_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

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

    public String getGoods_marketprice() {
        return goods_marketprice;
    }

    public void setGoods_marketprice(String goods_marketprice) {
        this.goods_marketprice = goods_marketprice;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    /**
     * Writes the same field as setChecked, so both names set one flag and isChecked reads it.
     */
    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
