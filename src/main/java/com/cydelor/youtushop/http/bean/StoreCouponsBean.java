/*
 * Carries one store coupon: template id, title, face value, usage threshold, end time, scope type
 * and custom image. It matches PlatformCouponsBean field for field under a voucher_ prefix and
 * adds voucher_t_type, which says which goods it covers. String getters return "" for null, the
 * face value starts at BigDecimal.ZERO, and the end time is a long that is 0 when absent.
 */
package com.cydelor.youtushop.http.bean;

import java.math.BigDecimal;

/**
 * 店铺宝券
 */

public class StoreCouponsBean extends BaseBean {

    /**
     * Equals this class's fully qualified name, so it never matches PlatformCouponsBean.KEY.
     */
    public static final String KEY = StoreCouponsBean.class.getName();

    //宝券模板id
    private String voucher_t_id;
    //宝券名称
    private String voucher_title;
    //宝券面额
    private BigDecimal voucher_price = BigDecimal.ZERO;
    //满多少元可用
    private String voucher_limit;
    //有效期截止时间
    private long voucher_end_date;
    //适用商品 1:全部商品 2:指定商品
    private String voucher_t_type;
    //自定义图片
    private String voucher_t_customimg;

    public String getVoucher_t_id() {
        return voucher_t_id == null ? "" : voucher_t_id;
    }

    public void setVoucher_t_id(String voucher_t_id) {
        this.voucher_t_id = voucher_t_id;
    }

    public String getVoucher_title() {
        return voucher_title == null ? "" : voucher_title;
    }

    public void setVoucher_title(String voucher_title) {
        this.voucher_title = voucher_title;
    }

    /**
     * ZERO until set; calling setVoucher_price(null) makes this return null.
     */
    public BigDecimal getVoucher_price() {
        return voucher_price;
    }

    public void setVoucher_price(BigDecimal voucher_price) {
        this.voucher_price = voucher_price;
    }

    public String getVoucher_limit() {
        return voucher_limit == null ? "" : voucher_limit;
    }

    public void setVoucher_limit(String voucher_limit) {
        this.voucher_limit = voucher_limit;
    }

    public long getVoucher_end_date() {
        return voucher_end_date;
    }

    public void setVoucher_end_date(long voucher_end_date) {
        this.voucher_end_date = voucher_end_date;
    }

    /**
     * A missing value reads as "", which is neither "1" nor "2" from the field comment, so a
     * switch on it reaches only its default branch.
     */
    public String getVoucher_t_type() {
        return voucher_t_type == null ? "" : voucher_t_type;
    }

    public void setVoucher_t_type(String voucher_t_type) {
        this.voucher_t_type = voucher_t_type;
    }

    public String getVoucher_t_customimg() {
        return voucher_t_customimg == null ? "" : voucher_t_customimg;
    }

    public void setVoucher_t_customimg(String voucher_t_customimg) {
        this.voucher_t_customimg = voucher_t_customimg;
    }
}
