/*
 * Bundles share data: title, subtitle, description, image address, page link and an int icon_id.
 * None of the string getters substitutes "", so, unlike most beans here, each may return null and
 * callers must check before use.
 */
package com.cydelor.youtushop.http.bean;

/**
 * 分享内容
 */

public class ShareContent extends BaseBean {

    //分享标题
    private String share_title;
    //分享副标题
    private String share_subtitle;
    //分享描述
    private String share_content;
    //分享图片地址
    private String share_img_url;
    //分享链接
    private String share_page_url;

    /**
     * icon_id has no comment and is 0 when never set; this class gives it no further meaning.
     */
    private int icon_id;

    /**
     * Returns null, not "", when the title was never set; the other four string getters behave the
     * same way.
     */
    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_subtitle() {
        return share_subtitle;
    }

    public void setShare_subtitle(String share_subtitle) {
        this.share_subtitle = share_subtitle;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public String getShare_img_url() {
        return share_img_url;
    }

    public void setShare_img_url(String share_img_url) {
        this.share_img_url = share_img_url;
    }

    public String getShare_page_url() {
        return share_page_url;
    }

    public void setShare_page_url(String share_page_url) {
        this.share_page_url = share_page_url;
    }

    public int getIcon_id() {
        return icon_id;
    }

    public void setIcon_id(int icon_id) {
        this.icon_id = icon_id;
    }
}
