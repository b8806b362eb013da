/*
 * Carries the address of the splash-screen ad file in one field; the getter returns null until it
 * is set.
 */
package com.cydelor.youtushop.httpV2.beans;

/**
 * 启动页广告
 */
public class SplashAdBean {

    /** 广告文件的地址 */
    private String source_src;

    public String getSource_src() {
        return source_src;
    }

    public void setSource_src(String source_src) {
        this.source_src = source_src;
    }
}
