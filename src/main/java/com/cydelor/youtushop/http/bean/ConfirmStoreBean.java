/*
 * Describes one store inside an order confirmation: its goods list, name, voucher text, keyed
 * voucher map, promotion rule bean, goods id string and three amounts. The getters for the goods
 * list and the strings fall back to an empty list or an empty string. The voucher map, the rule
 * bean and the BigDecimal amounts are returned as stored and read as null until set.
 */
package com.cydelor.youtushop.http.bean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 店铺信息
 */

public class ConfirmStoreBean extends BaseBean {
    public static final String KEY = ConfirmStoreBean.class.getName();

    //商品信息列表
    private List<ConfirmGoodsBean> goods_list;
    //店铺名称
    private String store_name;
    //店铺宝券信息
    private String store_voucher_info;
    //店铺可用宝券信息列表
    private Map<String, StoreCouponsBean> store_voucher_list;
    //店铺活动话术
    private ConfirmStoreRuleInfoBean store_mansong_rule_list;
    //商品ids
    private String goods_ids;
    //店铺总金额
    private BigDecimal store_goods_total;
    //店铺优惠
    private BigDecimal subPrice;
    //店铺运费
    private BigDecimal freight;

    public List<ConfirmGoodsBean> getGoods_list() {
        // A new empty list is made on each call while the field is null and is not kept, so items
        // added to it are lost.
        return goods_list == null ? new ArrayList<ConfirmGoodsBean>() : goods_list;
    }

    public void setGoods_list(List<ConfirmGoodsBean> goods_list) {
        this.goods_list = goods_list;
    }

    public String getGoods_ids() {
        return goods_ids == null ? "" : goods_ids;
    }

    public void setGoods_ids(String goods_ids) {
        this.goods_ids = goods_ids;
    }

    /**
     * store_goods_total, subPrice and freight have no default, so arithmetic on them needs a null
     * check. Nothing here derives any one of them from the others.
     */
    public BigDecimal getStore_goods_total() {
        return store_goods_total;
    }

    public void setStore_goods_total(BigDecimal store_goods_total) {
        this.store_goods_total = store_goods_total;
    }

    public BigDecimal getSubPrice() {
        return subPrice;
    }

    public void setSubPrice(BigDecimal subPrice) {
        this.subPrice = subPrice;
    }

    public BigDecimal getFreight() {
        return freight;
    }

    public void setFreight(BigDecimal freight) {
        this.freight = freight;
    }

    public String getStore_name() {
        return store_name == null ? "" : store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getStore_voucher_info() {
        return store_voucher_info == null ? "" : store_voucher_info;
    }

    public void setStore_voucher_info(String store_voucher_info) {
        this.store_voucher_info = store_voucher_info;
    }

    /**
     * Unlike the goods list, a missing voucher map is returned as null rather than as an empty
     * map.
     */
    public Map<String, StoreCouponsBean> getStore_voucher_list() {
        return store_voucher_list;
    }

    public void setStore_voucher_list(Map<String, StoreCouponsBean> store_voucher_list) {
        this.store_voucher_list = store_voucher_list;
    }

    public ConfirmStoreRuleInfoBean getStore_mansong_rule_list() {
        return store_mansong_rule_list;
    }

    public void setStore_mansong_rule_list(ConfirmStoreRuleInfoBean store_mansong_rule_list) {
        this.store_mansong_rule_list = store_mansong_rule_list;
    }
}
