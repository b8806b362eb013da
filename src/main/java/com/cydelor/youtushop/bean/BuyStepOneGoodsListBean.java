/*
 * Describes one group of goods on the order confirmation page: the store it belongs to, its goods,
 * a subtotal, freight and the chosen delivery method. Store details exist twice, once as a
 * ShopCarStoreInfoBean in store_info and again as separate camel-case fields such as storeId and
 * storeTitle, and no code here copies one into the other. All scalar values are plain Strings held
 * by reference.
 */
package com.cydelor.youtushop.bean;

import java.util.List;

/**
  * 功能：订单确认页 bean 商品list
  */
public class BuyStepOneGoodsListBean {
    private ShopCarStoreInfoBean store_info;
    private String store_sum;
    private List<BuyStepOneGoodsBean> goods_list;
    /**
     * The camel-case store fields are filled only through their own setters and are independent of
     * store_info.
     */
    private String storeId;
    private String storeAddress;
    private String storeTitle;
    private String storeTel;
    private String storeMobile;
    /**
     * Starts as "0" rather than null, so a new bean returns "0" from getSendWay until something
     * sets the field.
     */
    private String sendWay = "0";// 配送方式
    /**
     * Per-group freight as text, kept apart from the order-level order_freight in
     * BuyStepOneDataBean.
     */
    private String store_freight;

    public ShopCarStoreInfoBean getStore_info() {
        return store_info;
    }

    public void setStore_info(ShopCarStoreInfoBean store_info) {
        this.store_info = store_info;
    }

    public String getStore_sum() {
        return store_sum;
    }

    public void setStore_sum(String store_sum) {
        this.store_sum = store_sum;
    }

    public List<BuyStepOneGoodsBean> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<BuyStepOneGoodsBean> goods_list) {
        this.goods_list = goods_list;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public String getStoreTitle() {
        return storeTitle;
    }

    public void setStoreTitle(String storeTitle) {
        this.storeTitle = storeTitle;
    }

    public String getStoreTel() {
        return storeTel;
    }

    public void setStoreTel(String storeTel) {
        this.storeTel = storeTel;
    }

    public String getStoreMobile() {
        return storeMobile;
    }

    public void setStoreMobile(String storeMobile) {
        this.storeMobile = storeMobile;
    }

    public String getSendWay() {
        return sendWay;
    }

    public void setSendWay(String sendWay) {
        this.sendWay = sendWay;
    }

    public String getStore_freight() {
        return store_freight;
    }

    public void setStore_freight(String store_freight) {
        this.store_freight = store_freight;
    }
}
