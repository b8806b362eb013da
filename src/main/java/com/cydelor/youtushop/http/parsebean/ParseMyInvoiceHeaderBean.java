package com.cydelor.youtushop.http.parsebean;

import com.cydelor.youtushop.http.bean.MyInvoiceHeaderDataBean;

import java.util.List;

/**
 * 我的发票抬头列表的返回实体类
 * 
 * 
 */
public class ParseMyInvoiceHeaderBean extends BaseParseData<List<MyInvoiceHeaderDataBean>> {
}
