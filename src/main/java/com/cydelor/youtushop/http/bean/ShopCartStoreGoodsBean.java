/*
 * Pairs a list of store beans with a BigDecimal sum. The list getter falls back to a new empty
 * list that is not stored, while the sum is returned as stored and is null until set.
 */
package com.cydelor.youtushop.http.bean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车商品
 */

public class ShopCartStoreGoodsBean extends BaseBean {

    private List<ShopStoreBean> cart_list;
    private BigDecimal sum;

    public List<ShopStoreBean> getCart_list() {
        return cart_list == null ? new ArrayList<ShopStoreBean>() : cart_list;
    }

    public void setCart_list(List<ShopStoreBean> cart_list) {
        this.cart_list = cart_list;
    }

    public BigDecimal getSum() {
        return sum;
    }

    public void setSum(BigDecimal sum) {
        this.sum = sum;
    }
}
