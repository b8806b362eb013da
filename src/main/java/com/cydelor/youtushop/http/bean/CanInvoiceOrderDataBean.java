/*
 * Carries one order record: the add time, oil fields, amount, order number and station fields, all
 * kept as the strings received. It also has an isCheck flag that is not part of the record and
 * starts false.
 */
package com.cydelor.youtushop.http.bean;

public class CanInvoiceOrderDataBean {

    public String addTime;
    public String oilNum;
    public String oilSerial;
    /**
     * The amount is a string, so any arithmetic on it needs parsing first.
     */
    public String orderAmount;
    public String orderNo;
    public String stationGunid;
    public String stationName;
    public String stationSerial;
    /**
     * Starts false on every new instance and changes only through setCheck or direct assignment.
     * Its accessor pair is isCheck and setCheck, not getIsCheck.
     */
    public boolean isCheck=false;

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public boolean isCheck() {
        return isCheck;
    }

    /**
     * With this accessor pair the JavaBean property name is check, not isCheck.
     */
    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getOilNum() {
        return oilNum;
    }

    public void setOilNum(String oilNum) {
        this.oilNum = oilNum;
    }

    public String getOilSerial() {
        return oilSerial;
    }

    public void setOilSerial(String oilSerial) {
        this.oilSerial = oilSerial;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getStationGunid() {
        return stationGunid;
    }

    public void setStationGunid(String stationGunid) {
        this.stationGunid = stationGunid;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getStationSerial() {
        return stationSerial;
    }

    public void setStationSerial(String stationSerial) {
        this.stationSerial = stationSerial;
    }
}
