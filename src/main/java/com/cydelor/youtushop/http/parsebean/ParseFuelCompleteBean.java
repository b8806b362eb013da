package com.cydelor.youtushop.http.parsebean;

import com.cydelor.youtushop.http.bean.FuelCompleteDataBean;

/**
 * 加油订单详情的返回实体类
 * 
 * 
 */
public class ParseFuelCompleteBean extends BaseParseData<FuelCompleteDataBean> {
}
