/*
 * Holds one home-page slider item: an image string and a type and value pair that the caller reads
 * together.
 */
package com.cydelor.youtushop.bean;

/**
  * 功能：商城首页bean 轮播图
  */
public class UtooShopSliderBean {
    private String image;
    private String type;
    /**
     * What value means depends on type; neither is checked here.
     */
    private String value;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
