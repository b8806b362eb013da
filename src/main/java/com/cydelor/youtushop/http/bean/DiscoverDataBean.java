/*
 * Holds one discover list entry: an int image value plus a title and text. Unlike the server beans
 * it has no BaseBean parent, and its getters may return null.
 */
package com.cydelor.youtushop.http.bean;

/**
 * 发现列表项
 */

public class DiscoverDataBean {

    private int img;
    private String title;
    private String desc;

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
