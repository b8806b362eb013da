package com.cydelor.youtushop.http.parsebean;

import com.cydelor.youtushop.http.bean.FuelStationListDataBean;

/**
 * 附近加油站列表的返回实体类
 * 
 * 
 */
public class ParseFuelStationBean extends BaseParseData<FuelStationListDataBean> {
}
