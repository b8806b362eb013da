/*
 * Holds one goods exchange setting: ids, an enable flag, a money amount, a maximum count and a
 * points value. Each of the six String getters maps null to an empty string, and exchange_money
 * starts at BigDecimal.ZERO, so a fresh instance reads as empty strings and zero. Setters store
 * their argument unchanged, so after a setter stores null, getExchange_money returns null.
 */
package com.cydelor.youtushop.http.bean;

import java.math.BigDecimal;

/**
 * 商品置换信息
 */

public class ShopGoodsExchangeSetting extends BaseBean {

    //设置id
    private String setting_id;
    //商品id
    private String goods_id;
    //是否允许置换
    private String enable_exchange;
    //置换金额
    private BigDecimal  exchange_money = BigDecimal.ZERO;
    //最大置换数量
    private String exchange_max_count;
    //分类id
    private String cat_id;
    //置换积分
    private String exchange_point;


    public String getSetting_id() {
        return setting_id == null ? "" : setting_id;
    }

    public void setSetting_id(String setting_id) {
        this.setting_id = setting_id;
    }

    public String getGoods_id() {
        return goods_id == null ? "" : goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    /**
     * The flag is text, so an unset flag reads as an empty string rather than as any yes or no
     * code.
     */
    public String getEnable_exchange() {
        return enable_exchange == null ? "" : enable_exchange;
    }

    public void setEnable_exchange(String enable_exchange) {
        this.enable_exchange = enable_exchange;
    }

    public BigDecimal getExchange_money() {
        return exchange_money;
    }

    public void setExchange_money(BigDecimal exchange_money) {
        this.exchange_money = exchange_money;
    }

    /**
     * The maximum count and the points value are strings. An unset one reads as an empty string,
     * which Integer.parseInt would reject.
     */
    public String getExchange_max_count() {
        return exchange_max_count == null ? "" : exchange_max_count;
    }

    public void setExchange_max_count(String exchange_max_count) {
        this.exchange_max_count = exchange_max_count;
    }

    public String getCat_id() {
        return cat_id == null ? "" : cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getExchange_point() {
        return exchange_point == null ? "" : exchange_point;
    }

    public void setExchange_point(String exchange_point) {
        this.exchange_point = exchange_point;
    }
}
