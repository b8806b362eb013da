/*
 * Describes one goods entry in a store's list: basic fields (id, name, image, prices, sales count,
 * body, type), points fields, promotion fields and four nested beans. Number-like values are held
 * as Strings and are not parsed here, so callers convert them, and any field never set stays null.
 * The nested beans are held by reference; this class only stores and returns them.
 */
package com.cydelor.youtushop.bean;

/**
  * 功能：商品列表bean data
  */
public class StoreGoodsListDataBean {
    /**
     * Key of the goods entry; the cart and vote beans carry a field of the same name.
     */
    private String goods_id;
    private String goods_name;
    private String goods_image;
    /**
     * Both prices are text, such as "19.90", so a discount check must parse both first; compared
     * as strings, "9.00" would rank above "19.90".
     */
    private String goods_price;
    private String goods_marketprice;
    /**
     * Sales count as text; parse it before sorting or summing.
     */
    private String goods_salenum;
    private String goods_body;
    private String goods_type;
    /**
     * Points sum and points type are paired strings; this class interprets neither.
     */
    private String integral_sum;
    private String integral_type;
    /**
     * Kept as a String, not a boolean, so callers compare it with the exact text value they
     * expect.
     */
    private String is_attention;
    private String rebate;
    /**
     * Promotion state and type are raw strings; they sit beside promotion_info and
     * goods_promotion, which hold the nested detail.
     */
    private String promotion_state;
    private String promotion_type;
    /**
     * The four nested beans below are null until their setters run; each getter returns the stored
     * reference itself.
     */
    private GoodsPromotionInfoBean promotion_info;
    private GoodsDetailGoodsInfoBean goods_info;
    private GoodsHairInfo goods_hair_info;
    private GoodsPromotionBean goods_promotion;
    /**
     * Another flag stored as text; getGoods_isPanic returns the value set, unchanged.
     */
    private String goods_isPanic;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getGoods_marketprice() {
        return goods_marketprice;
    }

    public void setGoods_marketprice(String goods_marketprice) {
        this.goods_marketprice = goods_marketprice;
    }

    public String getGoods_salenum() {
        return goods_salenum;
    }

    public void setGoods_salenum(String goods_salenum) {
        this.goods_salenum = goods_salenum;
    }

    public String getGoods_body() {
        return goods_body;
    }

    public void setGoods_body(String goods_body) {
        this.goods_body = goods_body;
    }

    public String getGoods_type() {
        return goods_type;
    }

    public void setGoods_type(String goods_type) {
        this.goods_type = goods_type;
    }

    public String getIntegral_sum() {
        return integral_sum;
    }

    public void setIntegral_sum(String integral_sum) {
        this.integral_sum = integral_sum;
    }

    public String getIntegral_type() {
        return integral_type;
    }

    public void setIntegral_type(String integral_type) {
        this.integral_type = integral_type;
    }

    public String getIs_attention() {
        return is_attention;
    }

    public void setIs_attention(String is_attention) {
        this.is_attention = is_attention;
    }

    public String getRebate() {
        return rebate;
    }

    public void setRebate(String rebate) {
        this.rebate = rebate;
    }

    public String getPromotion_state() {
        return promotion_state;
    }

    public void setPromotion_state(String promotion_state) {
        this.promotion_state = promotion_state;
    }

    public String getPromotion_type() {
        return promotion_type;
    }

    public void setPromotion_type(String promotion_type) {
        this.promotion_type = promotion_type;
    }

    public GoodsPromotionInfoBean getPromotion_info() {
        return promotion_info;
    }

    public void setPromotion_info(GoodsPromotionInfoBean promotion_info) {
        this.promotion_info = promotion_info;
    }

    public GoodsDetailGoodsInfoBean getGoods_info() {
        return goods_info;
    }

    public void setGoods_info(GoodsDetailGoodsInfoBean goods_info) {
        this.goods_info = goods_info;
    }

    public GoodsHairInfo getGoods_hair_info() {
        return goods_hair_info;
    }

    public void setGoods_hair_info(GoodsHairInfo goods_hair_info) {
        this.goods_hair_info = goods_hair_info;
    }

    public GoodsPromotionBean getGoods_promotion() {
        return goods_promotion;
    }

    public void setGoods_promotion(GoodsPromotionBean goods_promotion) {
        this.goods_promotion = goods_promotion;
    }

    public String getGoods_isPanic() {
        return goods_isPanic;
    }

    public void setGoods_isPanic(String goods_isPanic) {
        this.goods_isPanic = goods_isPanic;
    }
}
