/*
 * Wraps a list of city beans. A null list reads as a new empty ArrayList that is not stored, so
 * the field stays null.
 */
package com.cydelor.youtushop.http.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区列表
 */

public class CityListDataBean extends BaseBean {

    private List<CityDataBean> area_list;

    public List<CityDataBean> getArea_list() {
        return area_list == null ? new ArrayList<CityDataBean>() : area_list;
    }

    public void setArea_list(List<CityDataBean> area_list) {
        this.area_list = area_list;
    }
}
