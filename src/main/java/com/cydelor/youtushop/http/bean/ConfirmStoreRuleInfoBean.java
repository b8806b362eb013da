/*
 * Holds the text of a store's spend-and-gift promotion: its description and the names of the gift
 * goods and voucher. Each of these is returned as an empty string when missing.
 */
package com.cydelor.youtushop.http.bean;

/**
 * 店铺满送活动信息
 */

public class ConfirmStoreRuleInfoBean extends BaseBean {

    //活动描述
    private String desc;
    //赠品名称
    private String mansong_goods_name;
    //赠券名称
    private String mansong_voucher_name;

    public String getDesc() {
        return desc == null ? "" : desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getMansong_goods_name() {
        return mansong_goods_name == null ? "" : mansong_goods_name;
    }

    public void setMansong_goods_name(String mansong_goods_name) {
        this.mansong_goods_name = mansong_goods_name;
    }

    public String getMansong_voucher_name() {
        return mansong_voucher_name == null ? "" : mansong_voucher_name;
    }

    public void setMansong_voucher_name(String mansong_voucher_name) {
        this.mansong_voucher_name = mansong_voucher_name;
    }
}
