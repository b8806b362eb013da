/*
 * Holds one advert: an image, a popup type, a goods id and a url.
 */
package com.cydelor.youtushop.bean;

/**
  * 功能：首页广告bean data
  */
public class IndexAdDataBean {
    private String image;
    /**
     * popup_type is kept as text alongside both goods_id and url. The class does not tie either
     * field to any particular type value, so both may be set at once.
     */
    private String popup_type;
    private String goods_id;
    /**
     * The url is stored as given, with no format check.
     */
    private String url;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPopup_type() {
        return popup_type;
    }

    public void setPopup_type(String popup_type) {
        this.popup_type = popup_type;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
