/*
 * Holds one order's full detail: ids, state, type, time, several money figures, shipping and chain
 * codes, chain and receiver info, and a goods list. It does not extend OrderOrderListBean; fields
 * such as order_id and order_amount are declared again here. Every scalar is a string, so the
 * class stores values exactly as set. It never derives totals, checks state or links chain_code to
 * chain_info.
 */
package com.cydelor.youtushop.bean;

import java.util.List;

/**
  * 功能：订单详情bean data
  */
public class OrderDetailDataBean {
    private String order_id;
    /**
     * order_id, order_sn and pay_sn are three independent strings. Nothing here keeps them
     * consistent with each other.
     */
    private String order_sn;
    private String pay_sn;
    /**
     * The order state is text with no fixed set of values in this class. Any branching on it
     * compares strings.
     */
    private String order_state;
    private String order_type;
    /**
     * add_time is kept as unparsed text.
     */
    private String add_time;
    /**
     * order_amount, goods_amount, order_freight, discount and integral_amount are separate
     * strings. This class computes no total from them, so any relation between them is whatever
     * the code filling them produced.
     */
    private String order_amount;
    private String goods_amount;
    private String order_freight;
    private String discount;
    private String integral_amount;
    /**
     * shipping_code is stored as given and is not checked against any carrier.
     */
    private String shipping_code;
    /**
     * chain_code and chain_info are set independently, so one may be present while the other is
     * null.
     */
    private String chain_code;
    private OrderDetailChainInfoBean chain_info;
    /**
     * Both nested info objects stay null until their setters run, so readers should check before
     * dereferencing.
     */
    private OrderDetailReciverInfoBean reciver_info;
    /**
     * The goods list holds OrderDetailGoodsBean items by reference and stays null until
     * setGoods_list runs.
     */
    private List<OrderDetailGoodsBean> goods_list;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getPay_sn() {
        return pay_sn;
    }

    public void setPay_sn(String pay_sn) {
        this.pay_sn = pay_sn;
    }

    public String getOrder_state() {
        return order_state;
    }

    public void setOrder_state(String order_state) {
        this.order_state = order_state;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public String getGoods_amount() {
        return goods_amount;
    }

    public void setGoods_amount(String goods_amount) {
        this.goods_amount = goods_amount;
    }

    public String getOrder_freight() {
        return order_freight;
    }

    public void setOrder_freight(String order_freight) {
        this.order_freight = order_freight;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getIntegral_amount() {
        return integral_amount;
    }

    public void setIntegral_amount(String integral_amount) {
        this.integral_amount = integral_amount;
    }

    public String getShipping_code() {
        return shipping_code;
    }

    public void setShipping_code(String shipping_code) {
        this.shipping_code = shipping_code;
    }

    public String getChain_code() {
        return chain_code;
    }

    public void setChain_code(String chain_code) {
        this.chain_code = chain_code;
    }

    public OrderDetailChainInfoBean getChain_info() {
        return chain_info;
    }

    public void setChain_info(OrderDetailChainInfoBean chain_info) {
        this.chain_info = chain_info;
    }

    public OrderDetailReciverInfoBean getReciver_info() {
        return reciver_info;
    }

    public void setReciver_info(OrderDetailReciverInfoBean reciver_info) {
        this.reciver_info = reciver_info;
    }

    public List<OrderDetailGoodsBean> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<OrderDetailGoodsBean> goods_list) {
        this.goods_list = goods_list;
    }
}
