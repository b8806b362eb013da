/*
 * Holds one goods line of a store's cart: ids, name, two price strings, quantity, image URL and a
 * selection state. It differs from ShopCarGoodsBean in keeping isChecked as an int and in naming
 * the image field goods_image_url.
 */
package com.cydelor.youtushop.bean;

/**
  * 功能：购物车bean 商品
  */
public class ShopCarItemBean {
    private String cart_id;
    private String goods_id;
    private String goods_name;
    private String goods_price;
    /**
     * A second price string next to goods_price; like it, it must be parsed before comparing,
     * since as text "9" sorts after "10".
     */
    private String goods_yprice;
    private String goods_num;
    private String goods_image_url;
    /**
     * Int selection state, 0 on a new bean; only the values callers write here give it meaning.
     */
    private int isChecked;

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

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getGoods_yprice() {
        return goods_yprice;
    }

    public void setGoods_yprice(String goods_yprice) {
        this.goods_yprice = goods_yprice;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }

    public String getGoods_image_url() {
        return goods_image_url;
    }

    public void setGoods_image_url(String goods_image_url) {
        this.goods_image_url = goods_image_url;
    }

    public int getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(int isChecked) {
        this.isChecked = isChecked;
    }
}
