/*
 * Extends OrderOrderListBean, so it inherits the order ids, amount, state, receiver and
 * extend_order_goods. It adds order type, freight, integral amount, chain code and its own
 * goods_list. The two goods lists are separate fields of different element types, so setting one
 * leaves the other unchanged.
 */
package com.cydelor.youtushop.bean;

import java.util.List;

/**
  * 功能：我的订单bean data
  */
public class MyOrderDataBean extends OrderOrderListBean {
    private String order_type;
    /**
     * Freight and integral amount are strings, and no total is recomputed from them.
     */
    private String order_freight;
    private String integral_amount;
    /**
     * chain_code is text; this class holds no chain details of its own.
     */
    private String chain_code;
    /**
     * This list holds MyOrderGoodsBean items and is separate from the inherited extend_order_goods
     * list.
     */
    private List<MyOrderGoodsBean> goods_list;

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getOrder_freight() {
        return order_freight;
    }

    public void setOrder_freight(String order_freight) {
        this.order_freight = order_freight;
    }

    public String getIntegral_amount() {
        return integral_amount;
    }

    public void setIntegral_amount(String integral_amount) {
        this.integral_amount = integral_amount;
    }

    public String getChain_code() {
        return chain_code;
    }

    public void setChain_code(String chain_code) {
        this.chain_code = chain_code;
    }

    public List<MyOrderGoodsBean> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<MyOrderGoodsBean> goods_list) {
        this.goods_list = goods_list;
    }
}
