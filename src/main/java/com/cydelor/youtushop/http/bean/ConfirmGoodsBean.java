/*
 * Holds one goods line of an order confirmation: cart and goods ids, price and sum, store, stock
 * and shipping fields, promotion texts, and gift lists. String getters return empty text for null,
 * list getters return a fresh empty list for null, and the two BigDecimal amounts start at zero.
 * Because of this, display code can read any field without null checks. blCheck and isHT are plain
 * boolean flags with simple accessors.
 */
package com.cydelor.youtushop.http.bean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品信息
 */

public class ConfirmGoodsBean extends BaseBean {

    //购物车id
    private String cart_id;
    //商品id
    private String goods_id;
    //商品名称
    private String goods_name;
    //商品规格
    private String goods_spec;
    //商品图片
    private String goods_image_url;
    //购买数量
    private String goods_num;
    //商品单价
    private BigDecimal goods_price = BigDecimal.ZERO;
    //商品总价
    private BigDecimal goods_sum = BigDecimal.ZERO;
    //店铺id
    private String store_id;
    //店铺名称
    private String store_name;
    //库存状态 true:有货 false:无货
    private String storage_state;
    //运费模板id
    private String transport_id;
    //运费类型 1:包邮
    private String transport_type;
    //限时折扣信息
    private String xianshi_info;
    //团购信息
    private String groupbuy_info;
    //赠品列表
    private List<GiftBean> gift_list;
    //赠券列表
    private List<GiftVoucherBean> gift_voucher_list;
    //是否选中
    private boolean blCheck;
    //是否保税商品
    private boolean isHT;

    public String getCart_id() {
        return cart_id == null ? "" : cart_id;
    }

    public void setCart_id(String cart_id) {
        this.cart_id = cart_id;
    }

    public String getGoods_id() {
        return goods_id == null ? "" : goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name == null ? "" : goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_spec() {
        return goods_spec == null ? "" : goods_spec;
    }

    public void setGoods_spec(String goods_spec) {
        this.goods_spec = goods_spec;
    }

    public String getGoods_image_url() {
        return goods_image_url == null ? "" : goods_image_url;
    }

    public void setGoods_image_url(String goods_image_url) {
        this.goods_image_url = goods_image_url;
    }

    /**
     * Returned as text, so arithmetic on the quantity needs parsing first.
     */
    public String getGoods_num() {
        return goods_num == null ? "" : goods_num;
    }

    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }

    public BigDecimal getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(BigDecimal goods_price) {
        this.goods_price = goods_price;
    }

    /**
     * Stored as sent, because this class never recomputes it from goods_price and goods_num.
     */
    public BigDecimal getGoods_sum() {
        return goods_sum;
    }

    public void setGoods_sum(BigDecimal goods_sum) {
        this.goods_sum = goods_sum;
    }

    public String getStore_id() {
        return store_id == null ? "" : store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getStore_name() {
        return store_name == null ? "" : store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    /**
     * storage_state is text, so it is compared with "true" or "false" rather than used as a
     * boolean.
     */
    public String getStorage_state() {
        return storage_state == null ? "" : storage_state;
    }

    public void setStorage_state(String storage_state) {
        this.storage_state = storage_state;
    }

    public String getTransport_id() {
        return transport_id == null ? "" : transport_id;
    }

    public void setTransport_id(String transport_id) {
        this.transport_id = transport_id;
    }

    public String getTransport_type() {
        return transport_type == null ? "" : transport_type;
    }

    public void setTransport_type(String transport_type) {
        this.transport_type = transport_type;
    }

    public String getXianshi_info() {
        return xianshi_info == null ? "" : xianshi_info;
    }

    public void setXianshi_info(String xianshi_info) {
        this.xianshi_info = xianshi_info;
    }

    public String getGroupbuy_info() {
        return groupbuy_info == null ? "" : groupbuy_info;
    }

    public void setGroupbuy_info(String groupbuy_info) {
        this.groupbuy_info = groupbuy_info;
    }

    /**
     * When the field is null, a new list is returned each time and not stored, so items added to
     * it are lost.
     */
    public List<GiftBean> getGift_list() {
        return gift_list == null ? new ArrayList<GiftBean>() : gift_list;
    }

    public void setGift_list(List<GiftBean> gift_list) {
        this.gift_list = gift_list;
    }

    /**
     * Uses the same null handling as getGift_list.
     */
    public List<GiftVoucherBean> getGift_voucher_list() {
        return gift_voucher_list == null ? new ArrayList<GiftVoucherBean>() : gift_voucher_list;
    }

    public void setGift_voucher_list(List<GiftVoucherBean> gift_voucher_list) {
        this.gift_voucher_list = gift_voucher_list;
    }

    public boolean isBlCheck() {
        return blCheck;
    }

    public void setBlCheck(boolean blCheck) {
        this.blCheck = blCheck;
    }

    public boolean isHT() {
        return isHT;
    }

    public void setHT(boolean isHT) {
        this.isHT = isHT;
    }
}
