package com.cydelor.youtushop.http.parsebean;

import com.cydelor.youtushop.http.bean.PayBean;

/**
 * 支付数据返回实体类
 * 
 * 
 */
public class ParsePayBean extends BaseParseData<PayBean> {
}
