/*
 * Holds the activity banner shown on the payment-success screen as plain fields with accessors.
 * href_type and url read back as "" when unset, while image is returned as stored and can be null.
 */
package com.cydelor.youtushop.http.bean;

/**
 * 支付成功页活动信息
 */

public class PaySuccessActivityInfoBean extends BaseBean {

    //是否显示 1:显示
    private int is_show;
    //活动图片
    private String image;
    //跳转类型 inside:内部跳转 outside:外部跳转
    private String href_type;
    //跳转链接
    private String url;

    public int getIs_show() {
        // is_show is 0 when never set, which is not the value 1 that the field comment marks as
        // shown.
        return is_show;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getHref_type() {
        return href_type == null ? "" : href_type;
    }

    public void setHref_type(String href_type) {
        this.href_type = href_type;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
