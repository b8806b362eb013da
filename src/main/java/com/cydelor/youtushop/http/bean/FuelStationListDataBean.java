/*
 * Wraps a list of FuelStationDataBean entries; the field is null until set and the getter returns
 * the stored List, not a copy.
 */
package com.cydelor.youtushop.http.bean;

import java.util.List;

/**
 * 加油站列表
 */

public class FuelStationListDataBean extends BaseBean {
    /**
     * stationList
     */

    public List<FuelStationDataBean> stationList;

    public List<FuelStationDataBean> getStationList() {
        return stationList;
    }

    public void setStationList(List<FuelStationDataBean> stationList) {
        this.stationList = stationList;
    }
}
