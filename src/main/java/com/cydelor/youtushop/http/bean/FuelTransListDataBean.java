/*
 * Groups a list of FuelTransDataBean lines under one actionId string; the list is null until set
 * and is returned without copying.
 */
package com.cydelor.youtushop.http.bean;

import java.util.List;

/**
 * 交易记录列表
 */

public class FuelTransListDataBean extends BaseBean {
    /**
     * actionId
     * transList
     */

    public String actionId;

    public List<FuelTransDataBean> transList;

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public List<FuelTransDataBean> getTransList() {
        return transList;
    }

    public void setTransList(List<FuelTransDataBean> transList) {
        this.transList = transList;
    }
}
