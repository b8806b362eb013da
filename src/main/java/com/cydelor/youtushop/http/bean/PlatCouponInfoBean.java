/*
 * Describes a platform spend-threshold gift campaign: a threshold and a discount amount, a
 * description, the voucher templates handed out, and the gift voucher's image and name. Both
 * amounts start at BigDecimal.ZERO, so reading them before assignment gives zero; of the strings,
 * only desc falls back to "".
 */
package com.cydelor.youtushop.http.bean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 平台满赠活动信息
 */

public class PlatCouponInfoBean extends BaseBean {

    //满足金额
    private BigDecimal price = BigDecimal.ZERO;
    //优惠金额
    private BigDecimal discount = BigDecimal.ZERO;
    //活动描述
    private String desc;
    //赠送代金券模板
    private ArrayList<VoucherTemplateBean> voucher_template;
    //赠券图片
    private String voucher_image;
    //赠券名称
    private String manzeng_voucher_name;

    /**
     * Returns ZERO until set, but setPrice(null) stores null and this then returns null;
     * getDiscount behaves the same way.
     */
    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getDiscount() {
        return discount;
    }

    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    public String getDesc() {
        return desc == null ? "" : desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Returns the stored list itself, or null when never set, so a caller's changes to the list
     * show up in this bean.
     */
    public ArrayList<VoucherTemplateBean> getVoucher_template() {
        return voucher_template;
    }

    public void setVoucher_template(ArrayList<VoucherTemplateBean> voucher_template) {
        this.voucher_template = voucher_template;
    }

    public String getVoucher_image() {
        return voucher_image;
    }

    public void setVoucher_image(String voucher_image) {
        this.voucher_image = voucher_image;
    }

    public String getManzeng_voucher_name() {
        return manzeng_voucher_name;
    }

    public void setManzeng_voucher_name(String manzeng_voucher_name) {
        this.manzeng_voucher_name = manzeng_voucher_name;
    }
}
