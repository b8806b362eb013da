/*
 * Describes one product in a list: its id, name, two prices and an image url. All five values are
 * strings, so the class stores exactly what it is given and converts nothing.
 */
package com.cydelor.youtushop.bean;

/**
  * 功能：专题商品列表bean list
  */
public class GoodsListDataBean {
    /**
     * The id is text, so an id like "007" keeps its leading zeros.
     */
    private String goods_id;
    private String goods_name;
    /**
     * Both prices stay as strings. Comparing goods_price with goods_marketprice, such as "9.90"
     * against "12.00", means parsing them first.
     */
    private String goods_price;
    private String goods_marketprice;
    /**
     * The image url is stored as given, with no check that it is well formed.
     */
    private String goods_image_url;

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

    public String getGoods_marketprice() {
        return goods_marketprice;
    }

    public void setGoods_marketprice(String goods_marketprice) {
        this.goods_marketprice = goods_marketprice;
    }

    public String getGoods_image_url() {
        return goods_image_url;
    }

    public void setGoods_image_url(String goods_image_url) {
        this.goods_image_url = goods_image_url;
    }
}
