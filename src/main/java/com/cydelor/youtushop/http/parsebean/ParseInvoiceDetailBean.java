package com.cydelor.youtushop.http.parsebean;

import com.cydelor.youtushop.http.bean.InvoiceDetailBean;

/**
 * 发票详情的返回实体类
 * 
 * 
 */
public class ParseInvoiceDetailBean extends BaseParseData<InvoiceDetailBean> {
}
