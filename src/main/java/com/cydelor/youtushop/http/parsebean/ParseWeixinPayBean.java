package com.cydelor.youtushop.http.parsebean;

import com.cydelor.youtushop.http.bean.WeixinPayBean;

/**
 * 微信支付数据的返回实体类
 * 
 * 
 */
public class ParseWeixinPayBean extends
		BaseParseData<WeixinPayBean> {
}
