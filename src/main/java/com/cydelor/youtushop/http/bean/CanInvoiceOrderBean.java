/*
 * Holds the list of CanInvoiceOrderDataBean records, reachable both as a public field and through
 * its getter and setter.
 */
package com.cydelor.youtushop.http.bean;

import java.util.List;

public class CanInvoiceOrderBean {
    public List<CanInvoiceOrderDataBean> recordList;

    public List<CanInvoiceOrderDataBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<CanInvoiceOrderDataBean> recordList) {
        this.recordList = recordList;
    }
}
