/*
 * Gathers the data behind an order confirmation: per-store cart entries and per-store final totals
 * keyed by string, the platform coupon list and selection, invoice, address, and the hash strings
 * that come with them. None of its getters substitute defaults, so every object, map, list and
 * BigDecimal field reads as null until set. Callers must therefore check for null. Nothing here
 * ties the keys of store_cart_list to those of store_final_total_list.
 */
package com.cydelor.youtushop.http.bean;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * 确认订单页
 */

public class ConfirmOrderDataBean extends BaseBean {

    /**
     * Equals the fully qualified name of this class.
     */
    public static final String KEY = ConfirmOrderDataBean.class.getName();
    //是否保税规则展示
    private int is_ht;
    //平台券总和
    private BigDecimal totalList;
    //平台券满减信息
    private PlatCouponInfoBean manzeng_rule_list;
    //平台宝券减少金额
    private BigDecimal platSub;
    //可使用的平台宝券列表
    private List<PlatformCouponsBean> rpt_list;
    //选中的平台宝券信息
    private PlatformCouponsBean rpt_info;
    //发票信息
    private InvInfoBean inv_info;
    //是否直接购买 1：购物车结算 0：直接购买
    private String ifcart;
    //购物车id
    private String cart_id;
    //订单总金额 不包括运费金额
    private BigDecimal order_amount;
    //运费模板hash值
    private String freight_hash;
    //发票hash
    private String vat_hash;
    //店铺购物车信息列表
    private Map<String, ConfirmStoreBean> store_cart_list;
    //地址是否可以货到付款 0 否 1 是
    private AddressApiBean address_api;
    //地址信息
    private AddressDataBean address_info;
    //各店铺最终金额
    private Map<String, BigDecimal> store_final_total_list;

    public int getIs_ht() {
        return is_ht;
    }

    public void setIs_ht(int is_ht) {
        this.is_ht = is_ht;
    }

    public BigDecimal getTotalList() {
        return totalList;
    }

    public void setTotalList(BigDecimal totalList) {
        this.totalList = totalList;
    }

    public PlatCouponInfoBean getManzeng_rule_list() {
        return manzeng_rule_list;
    }

    public void setManzeng_rule_list(PlatCouponInfoBean manzeng_rule_list) {
        this.manzeng_rule_list = manzeng_rule_list;
    }

    public PlatformCouponsBean getRpt_info() {
        return rpt_info;
    }

    public void setRpt_info(PlatformCouponsBean rpt_info) {
        this.rpt_info = rpt_info;
    }

    /**
     * platSub and order_amount have no zero default, unlike the amounts in Bonus and
     * PayInfoDataBean.
     */
    public BigDecimal getPlatSub() {
        return platSub;
    }

    public void setPlatSub(BigDecimal platSub) {
        this.platSub = platSub;
    }

    public List<PlatformCouponsBean> getRpt_list() {
        return rpt_list;
    }

    public void setRpt_list(List<PlatformCouponsBean> rpt_list) {
        this.rpt_list = rpt_list;
    }

    public InvInfoBean getInv_info() {
        return inv_info;
    }

    public void setInv_info(InvInfoBean inv_info) {
        this.inv_info = inv_info;
    }

    /**
     * An unset ifcart reads as null, not an empty string. This differs from AddressApiBean and
     * ConfirmStoreBean, whose String getters map null to an empty string.
     */
    public String getIfcart() {
        return ifcart;
    }

    public void setIfcart(String ifcart) {
        this.ifcart = ifcart;
    }

    public String getCart_id() {
        return cart_id;
    }

    public void setCart_id(String cart_id) {
        this.cart_id = cart_id;
    }

    public BigDecimal getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(BigDecimal order_amount) {
        this.order_amount = order_amount;
    }

    /**
     * Null until set. Once set, Map.get on a key with no entry also returns null, so an amount
     * lookup needs a null check either way.
     */
    public Map<String, BigDecimal> getStore_final_total_list() {
        return store_final_total_list;
    }

    public void setStore_final_total_list(Map<String, BigDecimal> store_final_total_list) {
        this.store_final_total_list = store_final_total_list;
    }

    /**
     * Declared with the raw AddressApiBean type, so getContent on the result is typed as Object.
     */
    public AddressApiBean getAddress_api() {
        return address_api;
    }

    public void setAddress_api(AddressApiBean address_api) {
        this.address_api = address_api;
    }

    public AddressDataBean getAddress_info() {
        return address_info;
    }

    public void setAddress_info(AddressDataBean address_info) {
        this.address_info = address_info;
    }

    /**
     * freight_hash and vat_hash are returned as stored, null included.
     */
    public String getFreight_hash() {
        return freight_hash;
    }

    public void setFreight_hash(String freight_hash) {
        this.freight_hash = freight_hash;
    }

    public String getVat_hash() {
        return vat_hash;
    }

    public void setVat_hash(String vat_hash) {
        this.vat_hash = vat_hash;
    }

    /**
     * Returns the stored map itself, so changes made through it alter this bean.
     */
    public Map<String, ConfirmStoreBean> getStore_cart_list() {
        return store_cart_list;
    }

    public void setStore_cart_list(Map<String, ConfirmStoreBean> store_cart_list) {
        this.store_cart_list = store_cart_list;
    }
}
