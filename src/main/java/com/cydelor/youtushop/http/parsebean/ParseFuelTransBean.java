package com.cydelor.youtushop.http.parsebean;

import com.cydelor.youtushop.http.bean.FuelTransListDataBean;

/**
 * 油枪交易记录的返回实体类
 * 
 * 
 */
public class ParseFuelTransBean extends BaseParseData<FuelTransListDataBean> {
}
