package com.cydelor.youtushop.http.parsebean;

import com.cydelor.youtushop.http.bean.InvoiceConfirmBean;

/**
 * 发票申请确认信息的返回实体类
 * 
 * 
 */
public class ParseInvoiceConfirmBean extends BaseParseData<InvoiceConfirmBean> {
}
