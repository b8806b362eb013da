package com.cydelor.youtushop.http.parsebean;

import com.cydelor.youtushop.http.bean.ScanResultBean;

/**
 * 扫码结果的返回实体类
 * 
 *
 */
public class ParseScanBean extends BaseParseData<ScanResultBean> {
}
