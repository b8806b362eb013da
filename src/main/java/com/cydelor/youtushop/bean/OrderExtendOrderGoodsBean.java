/*
 * Holds one product inside an order: name, price, quantity and image url, all strings.
 * OrderOrderListBean keeps a list of these as extend_order_goods.
 */
package com.cydelor.youtushop.bean;

/**
  * 功能：订单bean 订单中的商品
  */
public class OrderExtendOrderGoodsBean {
    private String goods_name;
    /**
     * Price and quantity are text. A line total such as "4.00" times "2" giving 8.00 needs both
     * parsed first.
     */
    private String goods_price;
    private String goods_num;
    /**
     * The image url is stored unchecked.
     */
    private String goods_image_url;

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
}
