/*
 * One goods line of the order confirmation page, with plain accessors and no logic. Every numeric
 * value (price, market price, quantity, freight and integral sum) is a String. Arithmetic
 * therefore needs parsing first, and a malformed value fails at that point, not here.
 */
package com.cydelor.youtushop.bean;

/**
  * 功能：订单确认页 bean 商品
  */
public class BuyStepOneGoodsBean {
    private String goods_id;
    private String goods_name;
    private String goods_jingle;
    private String goods_image;
    /**
     * goods_price and goods_marketprice are separate fields, and neither is derived from the other
     * in this class.
     */
    private String goods_price;
    private String goods_marketprice;
    /**
     * goods_num is text; whatever parses it decides what an empty or null count means.
     */
    private String goods_num;
    private String goods_freight;
    private String integral_sum;
    /**
     * integral_type is kept as received, and its values are not interpreted here.
     */
    private String integral_type;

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

    public String getGoods_jingle() {
        return goods_jingle;
    }

    public void setGoods_jingle(String goods_jingle) {
        this.goods_jingle = goods_jingle;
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

    public String getGoods_freight() {
        return goods_freight;
    }

    public void setGoods_freight(String goods_freight) {
        this.goods_freight = goods_freight;
    }

    public String getIntegral_sum() {
        return integral_sum;
    }

    public void setIntegral_sum(String integral_sum) {
        this.integral_sum = integral_sum;
    }

    public String getIntegral_type() {
        return integral_type;
    }

    public void setIntegral_type(String integral_type) {
        this.integral_type = integral_type;
    }
}
