/*
 * Groups the cart goods of one store under its store_id, together with a per-store message string.
 */
package com.cydelor.youtushop.bean;

import java.util.List;

/**
  * 功能：购物车bean 店铺及其商品（msg 为下单时给该店铺的留言）
  */
public class ShopCarListBean {
    private String store_id;
    /**
     * Goods of this store; null until setGoods is called, so check before iterating.
     */
    private List<ShopCarItemBean> goods;
    private String msg;

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public List<ShopCarItemBean> getGoods() {
        return goods;
    }

    public void setGoods(List<ShopCarItemBean> goods) {
        this.goods = goods;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
