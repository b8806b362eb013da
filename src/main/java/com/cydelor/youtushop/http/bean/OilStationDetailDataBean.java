/*
 * Holds one icon item of the station detail page: an int image value and a name, as public fields
 * with plain accessors.
 */
package com.cydelor.youtushop.http.bean;

/**
 * 加油站详情页的图标项
 */

public class OilStationDetailDataBean {
    /**
     * img
     * name
     */

    public int img;

    public String name;

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
