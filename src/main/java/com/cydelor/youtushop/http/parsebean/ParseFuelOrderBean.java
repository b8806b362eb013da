package com.cydelor.youtushop.http.parsebean;

import com.cydelor.youtushop.http.bean.FuelOrderDataBean;

/**
 * 加油订单（支付页面数据）的返回实体类
 * 
 * 
 */
public class ParseFuelOrderBean extends BaseParseData<FuelOrderDataBean> {
}
