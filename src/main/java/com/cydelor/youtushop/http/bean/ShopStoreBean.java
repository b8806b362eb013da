/*
 * One store's section in the shopping cart: store id, the is_ht flag and its list of goods.
 */
package com.cydelor.youtushop.http.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车店铺信息
 */

public class ShopStoreBean extends BaseBean {

    //店铺id
    private String store_id;
    //是否保税店铺 1:是 0:否
    private int is_ht;
    //商品列表
    private List<ConfirmGoodsBean> goods;

    public String getStore_id() {
        return store_id == null ? "" : store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public int getIs_ht() {
        return is_ht;
    }

    public void setIs_ht(int is_ht) {
        this.is_ht = is_ht;
    }

    public List<ConfirmGoodsBean> getGoods() {
        // A null goods field yields a new empty ArrayList on each call, and that list is not
        // stored back, so adding to it leaves the bean unchanged.
        return goods == null ? new ArrayList<ConfirmGoodsBean>() : goods;
    }

    public void setGoods(List<ConfirmGoodsBean> goods) {
        this.goods = goods;
    }
}
