/*
 * Bundles invAmount, invNum and invReqIndex as strings with an invoice title in titleInfo; unlike
 * the Fuel beans it extends no class.
 */
package com.cydelor.youtushop.http.bean;

/**
 * 发票数据
 */

public class InvoiceConfirmBean {
    /**
     * invAmount
     * invNum
     * invReqIndex
     * titleInfo
     */

    public String invAmount;

    public String invNum;

    public String invReqIndex;

    /**
     * titleInfo is null until set, so reading through it needs a null check first.
     */
    public InvoiceConfirmDataBean titleInfo;

    public String getInvAmount() {
        return invAmount;
    }

    public void setInvAmount(String invAmount) {
        this.invAmount = invAmount;
    }

    public String getInvNum() {
        return invNum;
    }

    public void setInvNum(String invNum) {
        this.invNum = invNum;
    }

    public String getInvReqIndex() {
        return invReqIndex;
    }

    public void setInvReqIndex(String invReqIndex) {
        this.invReqIndex = invReqIndex;
    }

    public InvoiceConfirmDataBean getTitleInfo() {
        return titleInfo;
    }

    public void setTitleInfo(InvoiceConfirmDataBean titleInfo) {
        this.titleInfo = titleInfo;
    }
}
