/*
 * Holds one invoice record row: seven strings for add time, order number, state, amount, fpqqlsh,
 * title name and description, plus oilSerial and oilNum. Every value is a String, so callers
 * compare or parse state and amount themselves. The accessors only read or assign their fields.
 */
package com.cydelor.youtushop.http.bean;

public class InvoiceRecordBean {

    /**
     * invAddTime
     * orderNo
     * invState
     * invAmount
     * fpqqlsh
     * titleName
     * invDesc
     */

    public String invAddTime;

    public String orderNo;

    /**
     * invState is text; test it with equals, because == compares references.
     */
    public String invState;

    public String invAmount;

    /**
     * fpqqlsh matches the key of the same name in InvoiceDetailBean.
     */
    public String fpqqlsh;

    public String titleName;

    public String invDesc;

    /**
     * oilSerial and oilNum are camelCase, while FuelRecordItemDataBean.OrderInfoBean spells them
     * oil_serial and oil_num, so a name-based mapper fills each one only from its own spelling.
     */
    public String oilSerial;

    public String oilNum;

    public String getOilSerial() {
        return oilSerial;
    }

    public void setOilSerial(String oilSerial) {
        this.oilSerial = oilSerial;
    }

    public String getOilNum() {
        return oilNum;
    }

    public void setOilNum(String oilNum) {
        this.oilNum = oilNum;
    }

    public String getInvAddTime() {
        return invAddTime;
    }

    public void setInvAddTime(String invAddTime) {
        this.invAddTime = invAddTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getInvState() {
        return invState;
    }

    public void setInvState(String invState) {
        this.invState = invState;
    }

    public String getInvAmount() {
        return invAmount;
    }

    public void setInvAmount(String invAmount) {
        this.invAmount = invAmount;
    }

    public String getFpqqlsh() {
        return fpqqlsh;
    }

    public void setFpqqlsh(String fpqqlsh) {
        this.fpqqlsh = fpqqlsh;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getInvDesc() {
        return invDesc;
    }

    public void setInvDesc(String invDesc) {
        this.invDesc = invDesc;
    }
}
