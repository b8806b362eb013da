/*
 * Groups a product's name, two prices, a store id and a list of name/value attributes. Every value
 * is text or a list, and nothing is checked or converted on the way in or out.
 */
package com.cydelor.youtushop.bean;

import java.util.List;

/**
  * 功能：商品详情bean 商品信息
  */
public class GoodsDetailGoodsInfoBean {
    private String goods_name;
    /**
     * Both prices are strings, so arithmetic between goods_price and goods_marketprice needs
     * parsing first, for example "8.00" against "10.00".
     */
    private String goods_price;
    private String goods_marketprice;
    /**
     * store_id is kept as text and is not linked to any store object here.
     */
    private String store_id;
    /**
     * The list of GoodsDetailGoodsAttrBean pairs is held by reference and is null until
     * setGoods_attr runs.
     */
    private List<GoodsDetailGoodsAttrBean> goods_attr;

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

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public List<GoodsDetailGoodsAttrBean> getGoods_attr() {
        return goods_attr;
    }

    public void setGoods_attr(List<GoodsDetailGoodsAttrBean> goods_attr) {
        this.goods_attr = goods_attr;
    }
}
