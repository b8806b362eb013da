package com.cydelor.youtushop.http.parsebean;

import com.cydelor.youtushop.http.bean.AliPayBean;

/**
 * 支付宝支付数据的返回数据实体类
 * 
 * 
 */
public class ParseAliPayBean extends
		BaseParseData<AliPayBean> {
}
