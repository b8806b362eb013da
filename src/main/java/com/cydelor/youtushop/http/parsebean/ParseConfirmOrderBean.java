package com.cydelor.youtushop.http.parsebean;

import com.cydelor.youtushop.http.bean.ConfirmOrderDataBean;

/**
 * 确认订单数据实体类
 * 
 * 
 */
public class ParseConfirmOrderBean extends
		BaseParseData<ConfirmOrderDataBean> {
}
