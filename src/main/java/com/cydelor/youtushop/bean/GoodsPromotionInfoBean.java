/*
 * Holds one promotion activity: its id, price, rebate, three time stamps, a state and a buyer
 * limit. Every value is a string, and the class itself never compares times or enforces the limit.
 */
package com.cydelor.youtushop.bean;

/**
  * 功能：商品详情bean 促销活动信息
  */
public class GoodsPromotionInfoBean {
    private String activity_id;
    /**
     * Both activity_price and activity_rebate are text, so neither is applied to any product price
     * here.
     */
    private String activity_price;
    private String activity_rebate;
    /**
     * start_time, cur_time and end_time are separate strings. Deciding whether cur_time falls
     * between start_time and end_time needs parsing outside this class.
     */
    private String start_time;
    private String cur_time;
    private String end_time;
    /**
     * The state is a plain string with no fixed set of values in this class.
     */
    private String state;
    /**
     * The buyer limit is text, so counting purchases against it needs a numeric parse, for example
     * turning "2" into 2.
     */
    private String buyer_limit;

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getActivity_price() {
        return activity_price;
    }

    public void setActivity_price(String activity_price) {
        this.activity_price = activity_price;
    }

    public String getActivity_rebate() {
        return activity_rebate;
    }

    public void setActivity_rebate(String activity_rebate) {
        this.activity_rebate = activity_rebate;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getCur_time() {
        return cur_time;
    }

    public void setCur_time(String cur_time) {
        this.cur_time = cur_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getBuyer_limit() {
        return buyer_limit;
    }

    public void setBuyer_limit(String buyer_limit) {
        this.buyer_limit = buyer_limit;
    }
}
