/*
 * Gathers what the order confirmation page shows: goods grouped into BuyStepOneGoodsListBean
 * entries, order-level totals, the member's balances and the delivery address in two forms. Every
 * amount, count and type is a String, so callers must parse these values before doing arithmetic,
 * and a field that was never set reads as null. Getters return the stored objects directly, so
 * changes to a returned list affect this bean.
 */
package com.cydelor.youtushop.bean;

import com.cydelor.youtushop.http.bean.AddressApiBean;

import java.util.List;

/**
  * 功能：订单确认页 bean data
  */
public class BuyStepOneDataBean {
    /**
     * One entry per group of goods, each with its own store info and goods list; null until set.
     */
    private List<BuyStepOneGoodsListBean> goods_list;
    /**
     * This total and the amounts below are kept as text exactly as given, with no parsing or
     * validation here.
     */
    private String goods_total;
    private String integral_total;
    private String order_freight;
    private String order_amount;
    private String integral_amount;
    private String order_type;
    private String member_predeposit;
    /**
     * Address as a BuyStepOneAddressBean; address_api below holds an AddressApiBean, and the two
     * are set independently with nothing keeping them in step.
     */
    private BuyStepOneAddressBean address_info;
    /**
     * Opaque string passed through unchanged; nothing in this class reads or builds it.
     */
    private String vat_hash;
    private AddressApiBean address_api;
    private String member_points;

    public List<BuyStepOneGoodsListBean> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<BuyStepOneGoodsListBean> goods_list) {
        this.goods_list = goods_list;
    }

    public String getGoods_total() {
        return goods_total;
    }

    public void setGoods_total(String goods_total) {
        this.goods_total = goods_total;
    }

    public String getIntegral_total() {
        return integral_total;
    }

    public void setIntegral_total(String integral_total) {
        this.integral_total = integral_total;
    }

    public String getOrder_freight() {
        return order_freight;
    }

    public void setOrder_freight(String order_freight) {
        this.order_freight = order_freight;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public String getIntegral_amount() {
        return integral_amount;
    }

    public void setIntegral_amount(String integral_amount) {
        this.integral_amount = integral_amount;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getMember_predeposit() {
        return member_predeposit;
    }

    public void setMember_predeposit(String member_predeposit) {
        this.member_predeposit = member_predeposit;
    }

    public BuyStepOneAddressBean getAddress_info() {
        return address_info;
    }

    public void setAddress_info(BuyStepOneAddressBean address_info) {
        this.address_info = address_info;
    }

    public String getMember_points() {
        return member_points;
    }

    public void setMember_points(String member_points) {
        this.member_points = member_points;
    }

    public String getVat_hash() {
        return vat_hash;
    }

    public void setVat_hash(String vat_hash) {
        this.vat_hash = vat_hash;
    }

    public AddressApiBean getAddress_api() {
        return address_api;
    }

    public void setAddress_api(AddressApiBean address_api) {
        this.address_api = address_api;
    }
}
