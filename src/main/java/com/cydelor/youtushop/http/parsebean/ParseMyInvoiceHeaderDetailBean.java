package com.cydelor.youtushop.http.parsebean;

import com.cydelor.youtushop.http.bean.MyInvoiceHeaderDataBean;

/**
 * 发票抬头详情的返回实体类
 * 
 * 
 */
public class ParseMyInvoiceHeaderDetailBean extends BaseParseData<MyInvoiceHeaderDataBean> {
}
