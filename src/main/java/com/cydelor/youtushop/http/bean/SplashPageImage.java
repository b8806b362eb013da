/*
 * Holds one start image string, read back as an empty string when unset.
 */
package com.cydelor.youtushop.http.bean;

/**
 * 闪屏页图片
 */

public class SplashPageImage extends BaseBean {

    private String start_img;

    public String getStart_img() {
        return start_img == null ? "" : start_img;
    }

    public void setStart_img(String start_img) {
        this.start_img = start_img;
    }
}
