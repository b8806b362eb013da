/*
 * Describes one group-buy deal: its id, name, price, image, buyer limit and count, time window,
 * linked goods id and details, a recommended marker and a state. All scalar values are Strings, so
 * comparing buyer_count with buyer_limit or checking the time window needs parsing by the caller.
 * goods_info carries the goods details as a GroupBuyListDataGoodsInfoBean while goods_id holds the
 * identifier separately, and nothing here keeps them consistent.
 */
package com.cydelor.youtushop.bean;

/**
  * 功能：团购bean data list
  */
public class GroupBuyListDataListBean {
    private String groupbuy_id;
    private String groupbuy_name;
    private String groupbuy_price;
    private String groupbuy_image;
    private String buyer_limit;
    private String buyer_count;
    private String start_time;
    private String end_time;
    private String goods_id;
    /**
     * Recommended marker as text, independent of which list in GroupBuyListDataBean holds this
     * entry.
     */
    private String recommended;
    private GroupBuyListDataGoodsInfoBean goods_info;
    /**
     * State string stored as given; nothing here derives it from start_time or end_time.
     */
    private String state;

    public String getGroupbuy_id() {
        return groupbuy_id;
    }

    public void setGroupbuy_id(String groupbuy_id) {
        this.groupbuy_id = groupbuy_id;
    }

    public String getGroupbuy_name() {
        return groupbuy_name;
    }

    public void setGroupbuy_name(String groupbuy_name) {
        this.groupbuy_name = groupbuy_name;
    }

    public String getGroupbuy_price() {
        return groupbuy_price;
    }

    public void setGroupbuy_price(String groupbuy_price) {
        this.groupbuy_price = groupbuy_price;
    }

    public String getGroupbuy_image() {
        return groupbuy_image;
    }

    public void setGroupbuy_image(String groupbuy_image) {
        this.groupbuy_image = groupbuy_image;
    }

    public String getBuyer_limit() {
        return buyer_limit;
    }

    public void setBuyer_limit(String buyer_limit) {
        this.buyer_limit = buyer_limit;
    }

    public String getBuyer_count() {
        return buyer_count;
    }

    public void setBuyer_count(String buyer_count) {
        this.buyer_count = buyer_count;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getRecommended() {
        return recommended;
    }

    public void setRecommended(String recommended) {
        this.recommended = recommended;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public GroupBuyListDataGoodsInfoBean getGoods_info() {
        return goods_info;
    }

    public void setGoods_info(GroupBuyListDataGoodsInfoBean goods_info) {
        this.goods_info = goods_info;
    }

    /**
     * Extra time string declared after the accessors, separate from start_time and end_time and
     * set only through setTime.
     */
    private String time;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
