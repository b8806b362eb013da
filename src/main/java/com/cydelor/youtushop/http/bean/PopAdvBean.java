/*
 * Holds the home-page popup advert: image, type, goods id, link and navigation mode. Every getter
 * maps null to "", so type and hrefType can be compared with equals without null checks.
 */
package com.cydelor.youtushop.http.bean;

/**
 * 首页弹窗广告
 */

public class PopAdvBean extends BaseBean {

    //广告图片
    private String image;
    //广告类型 GOODS:商品 LINK:链接
    private String type;
    //商品id
    private String goods_id;
    //链接地址
    private String url;
    //跳转方式 1:内部跳转 其他:外部跳转
    private String hrefType;

    public String getImage() {
        return image == null ? "" : image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGoods_id() {
        return goods_id == null ? "" : goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHrefType() {
        // Per the field comment, only "1" means in-app navigation, so the "" returned for an unset
        // field falls into the external case.
        return hrefType == null ? "" : hrefType;
    }

    public void setHrefType(String hrefType) {
        this.hrefType = hrefType;
    }
}
