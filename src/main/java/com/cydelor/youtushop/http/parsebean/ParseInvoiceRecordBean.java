package com.cydelor.youtushop.http.parsebean;

import com.cydelor.youtushop.http.bean.InvoiceRecordBean;

import java.util.List;

/**
 * 开票记录列表的返回实体类
 * 
 * 
 */
public class ParseInvoiceRecordBean extends BaseParseData<List<InvoiceRecordBean>> {
}
