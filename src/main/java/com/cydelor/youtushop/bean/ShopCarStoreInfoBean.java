/*
 * Carries a store's id, name and type as strings for the cart.
 */
package com.cydelor.youtushop.bean;

/**
  * 功能：购物车bean 店铺信息
  */
public class ShopCarStoreInfoBean {
    /**
     * Same field name as store_id in ShopCarListBean, so the two can be matched by comparing these
     * strings with equals.
     */
    private String store_id;
    private String store_name;
    private String store_type;

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getStore_type() {
        return store_type;
    }

    public void setStore_type(String store_type) {
        this.store_type = store_type;
    }
}
