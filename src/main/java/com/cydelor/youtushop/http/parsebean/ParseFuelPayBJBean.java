package com.cydelor.youtushop.http.parsebean;

import com.cydelor.youtushop.http.bean.FuelPayDataBean;

/**
 * 加油订单按渠道（支付宝、微信）支付的返回实体类
 * 
 * 
 */
public class ParseFuelPayBJBean extends BaseParseData<FuelPayDataBean> {
}
