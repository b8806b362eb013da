/*
 * Describes one voucher in the daily special list: its value, validity window, issue and claim
 * limits, image and whether the member has claimed it. Every field, including money, counts, times
 * and the claim flag, is a String, so numeric or date handling is left to the caller. The class
 * only stores and returns values and checks nothing, such as whether the end time follows the
 * start time.
 */
package com.cydelor.youtushop.bean;

/**
  * 功能：每日特惠 list data
  */
public class DayDayWelfareListDataBean {
    /**
     * Identifier of this voucher entry; no uniqueness is enforced here.
     */
    private String voucher_id;
    //优惠券面值
    private String voucher_money;
    //运营类型
    private String voucher_operation;
    //有效期开始时间
    private String voucher_start;
    //有效期结束时间
    private String voucher_end;
    //发放数量
    private String voucher_number;
    //领取次数限制
    private String voucher_receive;
    /**
     * Gas station identifier for the voucher, held as text and returned unchanged.
     */
    private String gas_station_id;
    //创建时间
    private String add_time;
    //是否领取
    private String is_receive;
    //优惠券图片
    private String voucher_image;

    /**
     * Status string separate from is_receive; the two are stored independently and never compared
     * here.
     */
    private String state;

    public String getVoucher_id() {
        return voucher_id;
    }

    public void setVoucher_id(String voucher_id) {
        this.voucher_id = voucher_id;
    }

    public String getVoucher_money() {
        return voucher_money;
    }

    public void setVoucher_money(String voucher_money) {
        this.voucher_money = voucher_money;
    }

    public String getVoucher_operation() {
        return voucher_operation;
    }

    public void setVoucher_operation(String voucher_operation) {
        this.voucher_operation = voucher_operation;
    }

    public String getVoucher_start() {
        return voucher_start;
    }

    public void setVoucher_start(String voucher_start) {
        this.voucher_start = voucher_start;
    }

    public String getVoucher_end() {
        return voucher_end;
    }

    public void setVoucher_end(String voucher_end) {
        this.voucher_end = voucher_end;
    }

    public String getVoucher_number() {
        return voucher_number;
    }

    public void setVoucher_number(String voucher_number) {
        this.voucher_number = voucher_number;
    }

    public String getVoucher_receive() {
        return voucher_receive;
    }

    public void setVoucher_receive(String voucher_receive) {
        this.voucher_receive = voucher_receive;
    }

    public String getGas_station_id() {
        return gas_station_id;
    }

    public void setGas_station_id(String gas_station_id) {
        this.gas_station_id = gas_station_id;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    /**
     * Returns the claim flag as the raw string, not a boolean, so callers compare text to decide.
     */
    public String getIs_receive() {
        return is_receive;
    }

    public void setIs_receive(String is_receive) {
        this.is_receive = is_receive;
    }

    public String getVoucher_image() {
        return voucher_image;
    }

    public void setVoucher_image(String voucher_image) {
        this.voucher_image = voucher_image;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
