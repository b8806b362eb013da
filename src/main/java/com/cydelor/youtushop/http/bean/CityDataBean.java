/*
 * Holds the id and name of one province, city or district, returning empty strings in place of
 * null.
 */
package com.cydelor.youtushop.http.bean;

/**
 * 省市区信息
 */

public class CityDataBean extends BaseBean {

    //地区id
    private String area_id;
    //地区名称
    private String area_name;

    public String getArea_id() {
        return area_id == null ? "" : area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getArea_name() {
        return area_name == null ? "" : area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }
}
