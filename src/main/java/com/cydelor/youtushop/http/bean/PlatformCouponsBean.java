/*
 * Carries one platform coupon: template id, title, face value, usage threshold, end time and
 * custom image. String getters turn null into "", the face value starts at BigDecimal.ZERO, and
 * the end time is a long that reads 0 when absent.
 */
package com.cydelor.youtushop.http.bean;

import java.math.BigDecimal;

/**
 * 平台宝券
 */

public class PlatformCouponsBean extends BaseBean {

    /**
     * Evaluates to the fully qualified class name,
     * "com.cydelor.youtushop.http.bean.PlatformCouponsBean", so it differs from
     * StoreCouponsBean.KEY and ShoppingCardInfoBean.KEY and changes if this class is moved or
     * renamed.
     */
    public static final String KEY = PlatformCouponsBean.class.getName();

    //宝券模板id
    private String rpacket_t_id;
    //宝券名称
    private String rpacket_title;
    //宝券面额
    private BigDecimal rpacket_price = BigDecimal.ZERO;
    //满多少元可用
    private String rpacket_limit;
    //有效期截止时间
    private long rpacket_end_date;
    //自定义图片
    private String rpacket_customimg;

    public String getRpacket_t_id() {
        return rpacket_t_id == null ? "" : rpacket_t_id;
    }

    public void setRpacket_t_id(String rpacket_t_id) {
        this.rpacket_t_id = rpacket_t_id;
    }

    public String getRpacket_title() {
        return rpacket_title == null ? "" : rpacket_title;
    }

    public void setRpacket_title(String rpacket_title) {
        this.rpacket_title = rpacket_title;
    }

    public BigDecimal getRpacket_price() {
        return rpacket_price;
    }

    public void setRpacket_price(BigDecimal rpacket_price) {
        this.rpacket_price = rpacket_price;
    }

    /**
     * The threshold is text, not a number, so comparing it with an order total needs a parse
     * first.
     */
    public String getRpacket_limit() {
        return rpacket_limit == null ? "" : rpacket_limit;
    }

    public void setRpacket_limit(String rpacket_limit) {
        this.rpacket_limit = rpacket_limit;
    }

    public long getRpacket_end_date() {
        return rpacket_end_date;
    }

    public void setRpacket_end_date(long rpacket_end_date) {
        this.rpacket_end_date = rpacket_end_date;
    }

    public String getRpacket_customimg() {
        return rpacket_customimg == null ? "" : rpacket_customimg;
    }

    public void setRpacket_customimg(String rpacket_customimg) {
        this.rpacket_customimg = rpacket_customimg;
    }
}
