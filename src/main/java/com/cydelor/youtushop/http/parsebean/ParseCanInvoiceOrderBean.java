package com.cydelor.youtushop.http.parsebean;

import com.cydelor.youtushop.http.bean.CanInvoiceOrderBean;

/**
 * 可开发票订单列表的返回实体类
 * 
 * 
 */
public class ParseCanInvoiceOrderBean extends BaseParseData<CanInvoiceOrderBean> {
}
