/*
 * Wraps invoice headers in a list field named data, which is null until set and returned without
 * copying.
 */
package com.cydelor.youtushop.http.bean;

import java.util.List;

/**
 * 我的发票抬头信息
 */

public class MyInvoiceHeaderBean extends BaseBean {

    public List<MyInvoiceHeaderDataBean> data;

    public List<MyInvoiceHeaderDataBean> getData() {
        return data;
    }

    public void setData(List<MyInvoiceHeaderDataBean> data) {
        this.data = data;
    }
}
