/*
 * Holds a category id and a category title for one entry.
 */
package com.cydelor.youtushop.bean;

/**
  * 功能：商品分类bean data
  */
public class GoodsCategoryDataBean {
    /**
     * gc_id is a string, so any numeric comparison must parse it first.
     */
    private String gc_id;
    private String gc_title;

    public String getGc_id() {
        return gc_id;
    }

    public void setGc_id(String gc_id) {
        this.gc_id = gc_id;
    }

    public String getGc_title() {
        return gc_title;
    }

    public void setGc_title(String gc_title) {
        this.gc_title = gc_title;
    }
}
