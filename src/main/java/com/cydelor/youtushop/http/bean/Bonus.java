/*
 * Carries one record of purchase figures, type and face value, store, send and use date ranges,
 * amount limits, counts, images and flags, read and written only through getter and setter pairs.
 * Every String getter maps a null field to an empty string. The BigDecimal amounts start as
 * BigDecimal.ZERO, and the int, long and boolean fields keep their language defaults apart from
 * received_status, which starts true, so a fresh instance reads as zeros, empty strings and true.
 * Setters store whatever they are given, including null, and the BigDecimal getters return that
 * value unchanged.
 */
package com.cydelor.youtushop.http.bean;

import java.math.BigDecimal;

/**
 * 我的宝豆
 */

public class Bonus extends BaseBean {

    /**
     * Holds this class's fully qualified name, the string com.cydelor.youtushop.http.bean.Bonus.
     */
    public static final String KEY = Bonus.class.getName();

    //购买宝豆数
    private String buy_point;
    //购买价格
    private BigDecimal buy_money = BigDecimal.ZERO;
    //购买状态
    private String buy_state;
    //宝豆id
    private String type_id;
    //宝豆名称
    private String type_name;
    //使用面值名称
    private String bonus_type_name;
    //使用面值
    private String type_money;
    //店铺id
    private String store_id;
    //店铺名称
    private String belong;
    //发送模板
    private String send_type;
    //最低订单发送金额
    private BigDecimal min_amount = BigDecimal.ZERO;
    //最高订单发送金额
    private BigDecimal max_amount = BigDecimal.ZERO;
    //宝豆发放开始时间
    private long send_start_date;
    //宝豆发放结束时间
    private long send_end_date;
    //使用开始时间
    private long use_start_date;
    //使用结束时间
    private long use_end_date;
    //是否共享 1:是 0:否
    private int is_hs;
    //最低商品金额
    private BigDecimal min_goods_amount = BigDecimal.ZERO;
    //标识码 1:有赠送标识 0:无赠送标识
    private String recognition;
    //宝豆列表展示标识码 true:未过期 false:已过期
    private boolean received_status = true;
    //生成数量
    private int create_num;
    //图片
    private String img;
    //使用数量
    private String use_num;
    //已领取数量
    private int received_num;
    //限制数量
    private String limit_num;
    //是否赠送
    private String is_given;
    //赠送的图片连接
    private String img_bonus;
    //宝豆类型
    private String type_oil_name;
    //运营后台
    private String type_oil;


    public String getImg_bonus() {
        return img_bonus == null ? "" : img_bonus;
    }

    public void setImg_bonus(String img_bonus) {
        this.img_bonus = img_bonus;
    }

    /**
     * limit_num and use_num are held as strings while received_num and create_num are ints, so
     * comparing them needs a parse first. An unset string reads as an empty string, which
     * Integer.parseInt rejects.
     */
    public String getLimit_num() {
        return limit_num == null ? "" : limit_num;
    }

    public void setLimit_num(String limit_num) {
        this.limit_num = limit_num;
    }

    public String getIs_given() {
        return is_given == null ? "" : is_given;
    }

    public void setIs_given(String is_given) {
        this.is_given = is_given;
    }

    public String getBelong() {
        return belong == null ? "" : belong;
    }

    public void setBelong(String belong) {
        this.belong = belong;
    }

    public String getStore_id() {
        return store_id == null ? "" : store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getImg() {
        return img == null ? "" : img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUse_num() {
        return use_num == null ? "" : use_num;
    }

    public void setUse_num(String use_num) {
        this.use_num = use_num;
    }

    /**
     * Reads 0 when never set, since it is a plain int with no null-to-default step.
     */
    public int getReceived_num() {
        return received_num;
    }

    public void setReceived_num(int received_num) {
        this.received_num = received_num;
    }

    public String getBuy_point() {
        return buy_point == null ? "" : buy_point;
    }

    public void setBuy_point(String buy_point) {
        this.buy_point = buy_point;
    }

    /**
     * Starts as BigDecimal.ZERO, but after setBuy_money(null) this getter returns null instead of
     * zero.
     */
    public BigDecimal getBuy_money() {
        return buy_money;
    }

    public void setBuy_money(BigDecimal buy_money) {
        this.buy_money = buy_money;
    }

    public String getBuy_state() {
        return buy_state == null ? "" : buy_state;
    }

    public void setBuy_state(String buy_state) {
        this.buy_state = buy_state;
    }

    public String getType_id() {
        return type_id == null ? "" : type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getType_name() {
        return type_name == null ? "" : type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getBonus_type_name() {
        return bonus_type_name == null ? "" : bonus_type_name;
    }

    public void setBonus_type_name(String bonus_type_name) {
        this.bonus_type_name = bonus_type_name;
    }

    public String getType_money() {
        return type_money == null ? "" : type_money;
    }

    public void setType_money(String type_money) {
        this.type_money = type_money;
    }

    public String getSend_type() {
        return send_type == null ? "" : send_type;
    }

    public void setSend_type(String send_type) {
        this.send_type = send_type;
    }

    /**
     * min_amount and max_amount both default to zero. Nothing here keeps min at or below max, so a
     * pair such as 100 and 50 is stored as given.
     */
    public BigDecimal getMin_amount() {
        return min_amount;
    }

    public void setMin_amount(BigDecimal min_amount) {
        this.min_amount = min_amount;
    }

    public BigDecimal getMax_amount() {
        return max_amount;
    }

    public void setMax_amount(BigDecimal max_amount) {
        this.max_amount = max_amount;
    }

    /**
     * The four date fields are longs that default to 0. They are stored without any check that a
     * start value precedes its end.
     */
    public long getSend_start_date() {
        return send_start_date;
    }

    public void setSend_start_date(long send_start_date) {
        this.send_start_date = send_start_date;
    }

    public long getSend_end_date() {
        return send_end_date;
    }

    public void setSend_end_date(long send_end_date) {
        this.send_end_date = send_end_date;
    }

    public long getUse_start_date() {
        return use_start_date;
    }

    public void setUse_start_date(long use_start_date) {
        this.use_start_date = use_start_date;
    }

    public long getUse_end_date() {
        return use_end_date;
    }

    public void setUse_end_date(long use_end_date) {
        this.use_end_date = use_end_date;
    }

    /**
     * Any int is accepted here; nothing limits it to the two values the field comment lists.
     */
    public int getIs_hs() {
        return is_hs;
    }

    public void setIs_hs(int is_hs) {
        this.is_hs = is_hs;
    }

    /**
     * Starts at zero, and like the other BigDecimal getters it returns the stored reference, null
     * included.
     */
    public BigDecimal getMin_goods_amount() {
        return min_goods_amount;
    }

    public void setMin_goods_amount(BigDecimal min_goods_amount) {
        this.min_goods_amount = min_goods_amount;
    }

    /**
     * The flag is held as text, so an unset value reads as an empty string rather than either
     * listed code.
     */
    public String getRecognition() {
        return recognition == null ? "" : recognition;
    }

    public void setRecognition(String recognition) {
        this.recognition = recognition;
    }

    /**
     * Defaults to true, so a bean whose status is never set counts as not expired.
     */
    public boolean isReceived_status() {
        return received_status;
    }

    public void setReceived_status(boolean received_status) {
        this.received_status = received_status;
    }

    public int getCreate_num() {
        return create_num;
    }

    public void setCreate_num(int create_num) {
        this.create_num = create_num;
    }

    public String getType_oil_name() {
        return type_oil_name == null ? "" : type_oil_name;
    }

    public void setType_oil_name(String type_oil_name) {
        this.type_oil_name = type_oil_name;
    }

    public String getType_oil() {
        return type_oil == null ? "" : type_oil;
    }

    public void setType_oil(String type_oil) {
        this.type_oil = type_oil;
    }
}
