/*
 * Holds the common fields of an order entry: ids, amount, state and description, receiver, and a
 * list of ordered goods. MyOrderDataBean extends this class, so renaming or retyping a field here
 * changes that subclass too. All scalar fields are strings, and the class checks nothing.
 */
package com.cydelor.youtushop.bean;

import java.util.List;

/**
  * 功能：订单bean list
  */
public class OrderOrderListBean {
    private String order_id;
    /**
     * order_sn and pay_sn are separate strings, and nothing links them to order_id.
     */
    private String order_sn;
    private String pay_sn;
    /**
     * The amount is text, so any arithmetic on it needs parsing first.
     */
    private String order_amount;
    /**
     * order_state and state_desc are set independently. The class does not derive the description
     * from the state, so the two can disagree.
     */
    private String order_state;
    private String state_desc;
    /**
     * The receiver info object stays null until setReciver_info is called.
     */
    private OrderDetailReciverInfoBean reciver_info;
    /**
     * The goods list is kept by the reference passed to the setter. MyOrderDataBean declares its
     * own separate goods_list beside it.
     */
    private List<OrderExtendOrderGoodsBean> extend_order_goods;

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

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public String getOrder_state() {
        return order_state;
    }

    public void setOrder_state(String order_state) {
        this.order_state = order_state;
    }

    public String getState_desc() {
        return state_desc;
    }

    public void setState_desc(String state_desc) {
        this.state_desc = state_desc;
    }

    public OrderDetailReciverInfoBean getReciver_info() {
        return reciver_info;
    }

    public void setReciver_info(OrderDetailReciverInfoBean reciver_info) {
        this.reciver_info = reciver_info;
    }

    public List<OrderExtendOrderGoodsBean> getExtend_order_goods() {
        return extend_order_goods;
    }

    public void setExtend_order_goods(List<OrderExtendOrderGoodsBean> extend_order_goods) {
        this.extend_order_goods = extend_order_goods;
    }
}
