/*
 * One area entry: an id String and a name String, with getters and setters only.
 */
package com.cydelor.youtushop.bean;

/**
  * 功能：联动地址bean list
  */
public class AreaListBean {
    private String area_id;
    private String area_name;

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }
}
