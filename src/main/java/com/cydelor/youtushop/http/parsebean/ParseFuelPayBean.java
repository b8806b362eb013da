package com.cydelor.youtushop.http.parsebean;

import com.cydelor.youtushop.http.bean.FuelPayDataBean;

/**
 * 加油订单支付的返回实体类
 * 
 * 
 */
public class ParseFuelPayBean extends BaseParseData<FuelPayDataBean> {
}
