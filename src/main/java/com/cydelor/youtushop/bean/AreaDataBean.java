/*
 * Wraps area_list, one AreaListBean per area; the list is null until set.
 */
package com.cydelor.youtushop.bean;

import java.util.List;

/**
  * 功能：联动地址bean data
  */
public class AreaDataBean {
    private List<AreaListBean> area_list;

    public List<AreaListBean> getArea_list() {
        return area_list;
    }

    public void setArea_list(List<AreaListBean> area_list) {
        this.area_list = area_list;
    }
}
