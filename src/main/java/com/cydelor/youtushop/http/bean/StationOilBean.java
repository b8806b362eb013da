/*
 * One fuel product at a station: its name and unit price, both kept as text, with getters
 * returning "" for null.
 */
package com.cydelor.youtushop.http.bean;

/**
 * 加油站油品
 */

public class StationOilBean extends BaseBean {

    //油品名称
    private String oilName;
    //单价
    private String unitPrice;

    public String getOilName() {
        return oilName == null ? "" : oilName;
    }

    public void setOilName(String oilName) {
        this.oilName = oilName;
    }

    /**
     * Double.parseDouble on the "" returned for a missing price throws NumberFormatException.
     */
    public String getUnitPrice() {
        return unitPrice == null ? "" : unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }
}
